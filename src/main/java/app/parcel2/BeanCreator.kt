/*
 * Rebuilds the SDK's own beans from Android Parcels, with the type chosen by the integer given to
 * BeanCreator (kinds 2 to 9). Each branch lets the target type's own Parcel constructor do the
 * reading, except kind 5, which reads nine bare ints; newArray allocates arrays for the same kinds.
 * The R8-merged library kinds (Play services cast/ads/location creators: 0, 1, 10 to 28 and the
 * MediaStatus default) were moved unchanged into BeanCreatorLibraryRoles.kt, which stays out.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable

import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean
import com.lornelia.pelritec.core.bean.ConfigInfo
import com.lornelia.pelritec.core.bean.FastStartReplay
import com.lornelia.pelritec.core.bean.FunctionInfoBean
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.bean.SensorConfigBean
import com.lornelia.pelritec.core.bean.ShareData
import com.lornelia.pelritec.core.bean.ThirdPartyGame

/**
 * kind is fixed at construction and decides both what createFromParcel returns and what element
 * type newArray allocates. The creator is typed over Any, so a result must be cast back to the
 * type that matches kind before use. For example, a BeanCreator(3) yields ConfigInfo objects.
 */
class BeanCreator(val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Reads one object starting at the parcel's current position.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // kind is checked once per call. Kinds 2 through 9 read without tags; the library kinds
        // (the tagged loop) are in BeanCreatorLibraryRoles.kt.
        when (kind) {
            2 -> {
                // There is no header or tag loop here. MultiRoomBean's constructor receives the
                // same Parcel, so whatever it reads advances the shared position that the caller
                // sees afterwards.
                return MultiRoomBean(parcel)
            }

            3 -> {
                // Kinds 3, 4 and 6 to 9 follow the same pattern as kind 2: the named type's Parcel
                // constructor does all the reading, and this method only picks which constructor
                // to call.
                return ConfigInfo(parcel)
            }

            4 -> {
                return FastStartReplay(parcel)
            }

            5 -> {
                // Nine bare ints with no header, tags or end offset. Kotlin evaluates arguments
                // left to right, so the first int in the parcel becomes the first constructor
                // argument. The writer must emit exactly nine ints in the same order, or every
                // later value shifts by one.
                return FunctionInfoBean(
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
                )
            }

            6 -> {
                return GameAccountInfo(parcel)
            }

            7 -> {
                return SensorConfigBean(parcel)
            }

            8 -> {
                return ShareData(parcel)
            }

            9 -> {
                return ThirdPartyGame(parcel)
            }

            else -> {
                throw IllegalArgumentException("BeanCreator kind $kind")
            }
        }
    }

    /**
     * Allocates an array of length size whose runtime element type is the class named for that
     * kind. The cast to Array<Any?> only changes the static type, so storing an object of another
     * class into, for example, a kind 3 array throws ArrayStoreException. A negative size throws
     * NegativeArraySizeException, and size 0 gives an empty array.
     */
    override fun newArray(size: Int): Array<Any?> {
        // This must cover the same kinds as createFromParcel.
        when (kind) {
            2 -> {
                return arrayOfNulls<MultiRoomBean>(size) as Array<Any?>
            }
            3 -> {
                return arrayOfNulls<ConfigInfo>(size) as Array<Any?>
            }
            4 -> {
                return arrayOfNulls<FastStartReplay>(size) as Array<Any?>
            }
            5 -> {
                return arrayOfNulls<FunctionInfoBean>(size) as Array<Any?>
            }
            6 -> {
                return arrayOfNulls<GameAccountInfo>(size) as Array<Any?>
            }
            7 -> {
                return arrayOfNulls<SensorConfigBean>(size) as Array<Any?>
            }
            8 -> {
                return arrayOfNulls<ShareData>(size) as Array<Any?>
            }
            9 -> {
                return arrayOfNulls<ThirdPartyGame>(size) as Array<Any?>
            }
            else -> {
                throw IllegalArgumentException("BeanCreator kind $kind")
            }
        }
    }
}
