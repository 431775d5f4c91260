/*
 * Serializes a speed-test packet into one reusable 256-byte little-endian buffer and passes it to
 * an ENet connection. The write method holds a lock on that buffer, so concurrent writes on the
 * same instance cannot interleave.
 */
package com.lornelia.pelritec.core.merchants.testspeed.bean

import com.lornelia.base.communication.dlstream.enet.EnetConnection
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SendTestPacket( var type: Short, var paylen: Short, var payload: ByteArray) {
    val serializationBuffer =
        ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN)

    // Packet layout: little-endian type followed by the first paylen bytes of payload
    @Throws(IOException::class)
    fun write(conn: EnetConnection) {
            // Every step that resets, fills and limits the shared buffer happens under this lock.
            synchronized(serializationBuffer) {
                (serializationBuffer as Buffer).rewind()
                (serializationBuffer as Buffer).limit(serializationBuffer.capacity())

                serializationBuffer.putShort(type)

                // paylen must not exceed payload's size or the 254 bytes left after the two-byte
                // type, or put throws.
                serializationBuffer.put(payload, 0, paylen.toInt())

                (serializationBuffer as Buffer).limit(serializationBuffer.position())

                conn.writePacket(serializationBuffer)
            }
    }
}
