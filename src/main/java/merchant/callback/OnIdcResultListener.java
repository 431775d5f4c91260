/*
 * Callback that receives a single Idc result through onResult.
 */
package merchant.callback;

import com.lornelia.pelritec.core.bean.merchants.Idc;

public interface OnIdcResultListener
{

    public abstract void onResult(Idc idc);
}
