package input;

import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class KeyboardPacket extends InputPacket {

    public byte modifiers;
    public byte flags;

    // The keys we support pressing at once
    public Queue<Byte> pressedKeys = new LinkedList<>();
    public byte[] keys = new byte[6];

    public KeyboardPacket() {
        super((byte) 1);
    }

    @Override
    public void writeBody(ByteBuffer buf) {

        // The first thing in the packet is the modifiers
        buf.put(modifiers);

        // The next thing is reserved0/len
        buf.put((byte)(pressedKeys.size()));

        // Now write each pressed key
        Iterator<Byte> iterator = pressedKeys.iterator();
        int index = 0;
        for (int n = 0; n < 6; n++) keys[n] = 0;
        while (iterator.hasNext()) {
            byte key = iterator.next();
            keys[index++] = key;
            GSLog.info("-i-> "+index);
        }
        buf.put(keys);

        // The next thing is flags
        buf.put(flags);
    }

    public short getLength() {
        return 10;
    }

    public void updateKey(short keyCode, byte keyAction, byte modifiers) {
        byte translatedKey = (byte)keyCode;
        if (keyAction == 3) {
            if (!pressedKeys.contains(translatedKey) && pressedKeys.size() < 6) {
                pressedKeys.add(translatedKey);
            }
        }
        else if (keyAction == 4) {
            pressedKeys.remove(translatedKey);
        }
    }
}
