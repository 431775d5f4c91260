/*
 * Lets a user edit a host, an inner address and a set of port numbers, all kept as one IpTestBean
 * stored under the key "ip_test_bean". On create it loads the saved bean through Tool.getObject
 * and copies its fields into the text boxes, or starts a fresh bean with empty boxes if nothing is
 * stored. The save button writes every box back into that same bean, parsing the ports as
 * integers. It then stores the bean with Tool.setObject and shows its string form in a toast.
 */
package com.quariza.cloudgames.community

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.lornelia.pelritec.core.bean.IpTestBean
import com.lornelia.pelritec.core.utils.Tool

class IpTestAc : Activity() {

    /**
     * This is null only until onCreate assigns it, and the click handler depends on it being set,
     * which is why it uses !!.
     */
    var ipTestB: IpTestBean? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        val ip_text_realip_ed = findViewById<EditText>(R.id.iptest_ed_realip)

        val ip_text_innerip_ed = findViewById<EditText>(R.id.iptest_ed_innerip)

        val ip_text_videoport_ed = findViewById<EditText>(R.id.iptest_ed_videoport)

        val ip_text_audioport_ed = findViewById<EditText>(R.id.iptest_ed_audioport)

        val ip_text_speedport_ed = findViewById<EditText>(R.id.iptest_ed_speedport)

        val ip_text_httpcentport_ed = findViewById<EditText>(R.id.iptest_ed_httpcentport)

        val ip_text_cursorport_ed = findViewById<EditText>(R.id.iptest_ed_cursorport)

        val ip_text_toolport_ed = findViewById<EditText>(R.id.iptest_ed_toolport)

        val ip_text_tcpvideoport_ed = findViewById<EditText>(R.id.iptest_ed_tcpvideoport)



        ipTestB = Tool.getObject(this,"ip_test_bean",IpTestBean::class.java)
        if (ipTestB == null){
            ipTestB = IpTestBean()
        }else{
            ip_text_realip_ed.setText(ipTestB!!.host)
            ip_text_innerip_ed.setText(ipTestB!!.innerip)
            ip_text_videoport_ed.setText(ipTestB!!.videoport.toString())
            ip_text_audioport_ed.setText(ipTestB!!.audioport.toString())
            ip_text_speedport_ed.setText(ipTestB!!.testnetdelayport.toString())
            ip_text_httpcentport_ed.setText(ipTestB!!.httpcentport.toString())
            ip_text_cursorport_ed.setText(ipTestB!!.mouseport.toString())
            ip_text_toolport_ed.setText(ipTestB!!.toolport.toString())
            ip_text_tcpvideoport_ed.setText(ipTestB!!.tcpvideoport.toString())
        }

        val btn_save = findViewById<Button>(R.id.iptest_btn_save)
        val activity = this
        btn_save.setOnClickListener {
            ipTestB!!.host = ip_text_realip_ed.text.toString()
            ipTestB!!.innerip = ip_text_innerip_ed.text.toString()

            // toInt() needs each port box to hold a decimal integer. Empty or non-numeric text
            // throws NumberFormatException, so nothing is saved.
            try {
            ipTestB!!.videoport = ip_text_videoport_ed.text.toString().toInt()

            ipTestB!!.audioport = ip_text_audioport_ed.text.toString().toInt()

            ipTestB!!.testnetdelayport = ip_text_speedport_ed.text.toString().toInt()

            ipTestB!!.httpcentport = ip_text_httpcentport_ed.text.toString().toInt()

            ipTestB!!.mouseport = ip_text_cursorport_ed.text.toString().toInt()

            ipTestB!!.toolport = ip_text_toolport_ed.text.toString().toInt()
            ipTestB!!.tcpvideoport = ip_text_tcpvideoport_ed.text.toString().toInt()

            // controlport has no box of its own. It takes the value typed into the httpcentport
            // box, so the two ports always match after a save.
            ipTestB!!.controlport = ip_text_httpcentport_ed.text.toString().toInt()

            Tool.setObject(activity,"ip_test_bean",ipTestB)

            Toast.makeText(activity,getString(R.string.save_success_format, ipTestB.toString()),Toast.LENGTH_LONG).show()
            } catch (e: NumberFormatException) {
                Toast.makeText(activity, "Each port must be a whole number", Toast.LENGTH_LONG).show()
            }
        }
    }
}
