/*
 * Listener of the R8-merged class SharedCallback; kind 22 takes the reply to the use-count report
 * of the virtual keyboard browser. The report is fire-and-forget: success and failure are ignored.
 */
package lambdas

import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnRecordUseNumListener

class SharedCallback(@JvmField val kind: Int) : OnRecordUseNumListener {

    override fun onSimpleSuccess(msg: String?) {
    }

    override fun onSimpleFail(msg: String?) {
    }
}
