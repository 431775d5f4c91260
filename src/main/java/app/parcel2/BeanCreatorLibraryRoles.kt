/*
 * The library roles of the R8-merged class BeanCreator (Play services cast, ads and location
 * SafeParcelable creators: kinds 0, 1, 10 to 28 and the MediaStatus default), moved unchanged. They
 * stay out of the build; BeanCreator.kt keeps the kinds its callers build (the SDK's beans, 2 to 9).
 */
/*
 * Rebuilds objects from Android Parcels for thirty value types, with the type chosen by the
 * integer given to BeanCreator. createFromParcel branches on that integer. Most branches read a
 * block of tagged fields through ParcelReader, collect each tag's value into a local, and then
 * either pass the locals to the target constructor or assign them onto a freshly built object. A
 * few branches let the target type's own Parcel constructor do all the reading. newArray branches
 * on the same integer to allocate arrays for that kind, and any integer outside 0 to 28 falls to
 * the MediaStatus branch in both methods.
 */
package app.parcel2

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.ads.internal.overlay.zzc
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.ads.internal.util.zzba
import com.google.android.gms.ads.internal.zzl
import com.google.android.gms.cast.AdBreakClipInfo
import com.google.android.gms.cast.AdBreakInfo
import com.google.android.gms.cast.AdBreakStatus
import com.google.android.gms.cast.CredentialsData
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLiveSeekableRange
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueContainerMetadata
import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.TextTrackStyle
import com.google.android.gms.cast.VastAdsRequest
import com.google.android.gms.cast.VideoInfo
import com.google.android.gms.cast.zzar
import com.google.android.gms.cast.zzat
import com.google.android.gms.cast.zzbs
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.zzs

import java.util.ArrayList

import parcelutil.ParcelReader
import mediautil.IndexUtils

/**
 * kind is fixed at construction and decides both what createFromParcel returns and what element
 * type newArray allocates. The creator is typed over Any, so a result must be cast back to the
 * type that matches kind before use. For example, a BeanCreator(25) yields MediaMetadata objects.
 */
class BeanCreatorLibraryRoles(val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Reads one object starting at the parcel's current position. In the tagged branches,
     * readHeader gives an end offset and the loop reads one header int per field. The low 16 bits
     * of that int pick the branch, and the matching ParcelReader call reads the value. Tags may
     * arrive in any order. If a tag appears twice, its second value overwrites the first because
     * the last assignment wins.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // kind is checked once per call. Kinds 2 through 9 and kind 5 read without tags. The
        // others use the tagged loop. The else branch covers every other integer, negatives
        // included.
        when (kind) {
            0 -> {
                // The returned value acts as an end offset, not a length: the loop stops once
                // dataPosition reaches it, and bytes past it are left for whatever is read next
                // from the same parcel.
                val header = ParcelReader.readHeader(parcel)
                // Both locals stay 0 when their tag is absent. A block that carries only tag 2
                // therefore gives an activityType of 0 and the confidence that was read.
                var activityType = 0
                var confidence = 0
                // Each pass consumes one complete field, header and value, so the position climbs
                // towards the end offset on every pass.
                while (parcel.dataPosition() < header) {
                    // The full header int is kept because every reader call below receives it, not
                    // just the tag extracted from it.
                    val shortValue = parcel.readInt()
                    // Int.toChar keeps only the low 16 bits, so a header int of 0x00080002 is
                    // matched as tag 2 whatever its upper half holds.
                    when (shortValue.toChar()) {
                        '\u0001' -> {
                            activityType = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\u0002' -> {
                            confidence = ParcelReader.readInt(parcel, shortValue)
                        }
                        else -> {
                            // Unknown tags must still be consumed. A branch that read nothing
                            // would leave dataPosition unchanged, and the while condition would
                            // never become false.
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                // Called only after the loop has reached the end offset, so the block is closed
                // before anything else in the parcel is read.
                ParcelReader.finishHeader(parcel, header)
                // DetectedActivity is built empty and filled afterwards, so the two values read
                // above are assigned onto its fields c and d_3 instead of going through a
                // constructor.
                val activity = DetectedActivity()
                activity.c = activityType
                activity.d_3 = confidence
                return activity
            }

            1 -> {
                val header = ParcelReader.readHeader(parcel)
                // These starting values are what the result gets for any tag the writer left out.
                // With an empty block, zzs is built from true, 50, 0.0f, Long.MAX_VALUE and
                // Int.MAX_VALUE.
                var enabled = true
                var interval = 50L
                var minDisplacement = 0.0f
                var maxWaitTime = Long.MAX_VALUE
                var maxConcurrentRequests = Int.MAX_VALUE
                // The tag alone decides which reader runs, so writer and reader must agree on the
                // type behind each tag: tags 2 and 4 are longs, tag 3 a float, tag 5 an int.
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0001' -> {
                            enabled = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\u0002' -> {
                            interval = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0003' -> {
                            minDisplacement = ParcelReader.readFloat(parcel, shortValue)
                        }
                        '\u0004' -> {
                            maxWaitTime = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0005' -> {
                            maxConcurrentRequests = ParcelReader.readInt(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                // The constructor arguments follow tag order 1 through 5, so each local maps
                // straight onto its position.
                return zzs(enabled, interval, minDisplacement, maxWaitTime, maxConcurrentRequests)
            }

            10 -> {
                // Tag 1 has no branch, so it goes to skipUnknownField if present. The seven
                // strings come from tags 2 through 8, the Intent from 9, the binder from 10, the
                // boolean from 11 and the Bundle from 12.
                val header = ParcelReader.readHeader(parcel)
                var str1: String? = null
                var str2: String? = null
                var str3: String? = null
                var str4: String? = null
                var str5: String? = null
                var str6: String? = null
                var str7: String? = null
                var intent: Intent? = null
                var binder: IBinder? = null
                var bundle: Bundle? = null
                var bool = false
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            str1 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0003' -> {
                            str2 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0004' -> {
                            str3 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0005' -> {
                            str4 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0006' -> {
                            str5 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0007' -> {
                            str6 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\b' -> {
                            str7 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\t' -> {
                            // The nested value is decoded with the creator passed in, here
                            // Intent.CREATOR, so tag 9 is expected to hold a written Intent.
                            intent =
                                ParcelReader.readParcelable(parcel, shortValue, Intent.CREATOR)
                        }
                        '\n' -> {
                            // Tag 10 holds a binder reference, not flattened data.
                            binder = ParcelReader.readStrongBinder(parcel, shortValue)
                        }
                        '\u000b' -> {
                            bool = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\u000c' -> {
                            bundle = ParcelReader.readBundle(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                // The arguments run in tag order 2 through 12. Any tag missing from the block
                // leaves its argument null, or false for bool.
                return zzc(
                    str1,
                    str2,
                    str3,
                    str4,
                    str5,
                    str6,
                    str7,
                    intent,
                    binder,
                    bool,
                    bundle
                )
            }

            // This is the largest tagged block here. Tags 2 to 14, 16 to 19 and 24 to 30 are read,
            // and every other id, including 1, 15 and 20 to 23, goes to skipUnknownField.
            11 -> {
                val header = ParcelReader.readHeader(parcel)
                // Tag 2 nests a zzc read through zzc.CREATOR. If the tag is absent, the value
                // stays null.
                var zzcVar: zzc? = null
                var binder1: IBinder? = null
                var binder2: IBinder? = null
                var binder3: IBinder? = null
                var binder4: IBinder? = null
                var str1: String? = null
                var bool1 = false
                var str2: String? = null
                var binder5: IBinder? = null
                var int1 = 0
                var orientation = 0
                var str3: String? = null
                var versionInfoParcel: VersionInfoParcel? = null
                var str4: String? = null
                var zzlVar: zzl? = null
                var binder6: IBinder? = null
                var str5: String? = null
                var str6: String? = null
                var str7: String? = null
                // Nine binder slots in all are filled, from tags 3 to 6, 10, 18 and 26 to 28. Each
                // stays null when its tag is missing.
                var binder7: IBinder? = null
                var binder8: IBinder? = null
                var binder9: IBinder? = null
                var bool2 = false
                // openedTime is the only long in this block, from tag 30. It is 0 when the writer
                // omits it.
                var openedTime = 0L
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            zzcVar = ParcelReader.readParcelable(parcel, shortValue, zzc.CREATOR)
                        }
                        '\u0003' -> {
                            binder1 = ParcelReader.readStrongBinder(parcel, shortValue)
                        }
                        '\u0004' -> {
                            binder2 = ParcelReader.readStrongBinder(parcel, shortValue)
                        }
                        '\u0005' -> {
                            binder3 = ParcelReader.readStrongBinder(parcel, shortValue)
                        }
                        '\u0006' -> {
                            binder4 = ParcelReader.readStrongBinder(parcel, shortValue)
                        }
                        '\u0007' -> {
                            str1 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\b' -> {
                            bool1 = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\t' -> {
                            str2 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\n' -> {
                            binder5 = ParcelReader.readStrongBinder(parcel, shortValue)
                        }
                        '\u000b' -> {
                            int1 = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\u000c' -> {
                            orientation = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\r' -> {
                            str3 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u000e' -> {
                            // Tag 14 nests a VersionInfoParcel decoded through its own CREATOR.
                            versionInfoParcel =
                                ParcelReader.readParcelable(parcel, shortValue, VersionInfoParcel.CREATOR)
                        }
                        '\u0010' -> {
                            str4 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0011' -> {
                            // Tag 17 nests a zzl decoded through zzl.CREATOR.
                            zzlVar = ParcelReader.readParcelable(parcel, shortValue, zzl.CREATOR)
                        }
                        '\u0012' -> {
                            binder6 = ParcelReader.readStrongBinder(parcel, shortValue)
                        }
                        '\u0013' -> {
                            str5 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0018' -> {
                            str6 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0019' -> {
                            str7 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u001a' -> {
                            binder7 = ParcelReader.readStrongBinder(parcel, shortValue)
                        }
                        '\u001b' -> {
                            binder8 = ParcelReader.readStrongBinder(parcel, shortValue)
                        }
                        '\u001c' -> {
                            binder9 = ParcelReader.readStrongBinder(parcel, shortValue)
                        }
                        '\u001d' -> {
                            bool2 = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\u001e' -> {
                            openedTime = ParcelReader.readLong(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                // The arguments follow tag order exactly, from zzcVar at tag 2 to openedTime at
                // tag 30. Adding a tag therefore means adding a local, a branch and an argument in
                // the matching slot.
                return AdOverlayInfoParcel(
                    zzcVar,
                    binder1,
                    binder2,
                    binder3,
                    binder4,
                    str1,
                    bool1,
                    str2,
                    binder5,
                    int1,
                    orientation,
                    str3,
                    versionInfoParcel,
                    str4,
                    zzlVar,
                    binder6,
                    str5,
                    str6,
                    str7,
                    binder7,
                    binder8,
                    binder9,
                    bool2,
                    openedTime
                )
            }

            12 -> {
                // Two tags: 1 is a string and 2 is an int. With both absent, zzba receives null
                // and 0.
                val header = ParcelReader.readHeader(parcel)
                var str: String? = null
                var i1 = 0
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0001' -> {
                            str = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0002' -> {
                            i1 = ParcelReader.readInt(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                return zzba(str, i1)
            }

            13 -> {
                // Tags 2 to 13 are read. duration at tag 4 and whenSkippable at tag 11 are longs
                // among the strings, and tag 13 nests a VastAdsRequest.
                val header = ParcelReader.readHeader(parcel)
                var str1: String? = null
                var str2: String? = null
                var str3: String? = null
                var str4: String? = null
                var str5: String? = null
                var str6: String? = null
                var str7: String? = null
                var str8: String? = null
                var str9: String? = null
                var vastAdsRequest: VastAdsRequest? = null
                var duration = 0L
                var whenSkippable = 0L
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            str1 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0003' -> {
                            str2 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0004' -> {
                            duration = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0005' -> {
                            str3 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0006' -> {
                            str4 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0007' -> {
                            str5 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\b' -> {
                            str6 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\t' -> {
                            str7 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\n' -> {
                            str8 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u000b' -> {
                            whenSkippable = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u000c' -> {
                            str9 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\r' -> {
                            vastAdsRequest =
                                ParcelReader.readParcelable(parcel, shortValue, VastAdsRequest.CREATOR)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                // The argument order is tag order: str1, str2, duration, then str3 to str8 for
                // tags 5 to 10, then whenSkippable, str9 and vastAdsRequest. For example, the
                // string under tag 12 lands eleventh.
                return AdBreakClipInfo(
                    str1,
                    str2,
                    duration,
                    str3,
                    str4,
                    str5,
                    str6,
                    str7,
                    str8,
                    whenSkippable,
                    str9,
                    vastAdsRequest
                )
            }

            14 -> {
                // Two optional strings under tags 1 and 2. Either stays null when absent.
                val header = ParcelReader.readHeader(parcel)
                var str1: String? = null
                var str2: String? = null
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0001' -> {
                            str1 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0002' -> {
                            str2 = ParcelReader.readString(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                return CredentialsData(str1, str2)
            }

            15 -> {
                // Three floats under tags 2 to 4, each 0.0f if missing. Tag 1 is skipped like any
                // other unknown id.
                val header = ParcelReader.readHeader(parcel)
                var f1 = 0.0f
                var f2 = 0.0f
                var f3 = 0.0f
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            f1 = ParcelReader.readFloat(parcel, shortValue)
                        }
                        '\u0003' -> {
                            f2 = ParcelReader.readFloat(parcel, shortValue)
                        }
                        '\u0004' -> {
                            f3 = ParcelReader.readFloat(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                return zzar(f1, f2, f3)
            }

            16 -> {
                // Both tags hold a nested zzar decoded with zzar.CREATOR, the same type kind 15
                // constructs from three floats. Either stays null if its tag is absent.
                val header = ParcelReader.readHeader(parcel)
                var zzarVar: zzar? = null
                var zzarVar2: zzar? = null
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            zzarVar = ParcelReader.readParcelable(parcel, shortValue, zzar.CREATOR)
                        }
                        '\u0003' -> {
                            zzarVar2 = ParcelReader.readParcelable(parcel, shortValue, zzar.CREATOR)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                return zzat(zzarVar, zzarVar2)
            }

            17 -> {
                // Here the locals are declared before readHeader, unlike most branches. The order
                // has no effect because the declarations do not touch the parcel.
                var bool1 = false
                var bool2 = false
                var bool3 = false
                var id: String? = null
                var contentId: Array<String>? = null
                var startTime = 0L
                var endTime = 0L
                val header = ParcelReader.readHeader(parcel)
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            startTime = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0003' -> {
                            id = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0004' -> {
                            endTime = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0005' -> {
                            bool1 = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\u0006' -> {
                            // Tag 6 yields a String array, which stays null when absent rather
                            // than becoming empty.
                            contentId = ParcelReader.readStringArray(parcel, shortValue)
                        }
                        '\u0007' -> {
                            bool2 = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\b' -> {
                            bool3 = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                // startTime comes first even though its local is declared late. The arguments run
                // in tag order 2 to 8.
                return AdBreakInfo(
                    startTime, id, endTime,
                    bool1, contentId, bool2, bool3
                )
            }

            18 -> {
                // A single int under tag 2. An empty block yields zzbs(0).
                val header = ParcelReader.readHeader(parcel)
                var i1 = 0
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            i1 = ParcelReader.readInt(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                return zzbs(i1)
            }

            19 -> {
                // bool1 is tag 2 and str is tag 3, and they are passed in that tag order. The
                // first constructor argument is therefore the boolean, not the string declared
                // first.
                val header = ParcelReader.readHeader(parcel)
                var str: String? = null
                var bool1 = false
                var bool2 = false
                var credentialsData: CredentialsData? = null
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            bool1 = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\u0003' -> {
                            str = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0004' -> {
                            bool2 = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\u0005' -> {
                            // Tag 5 nests a CredentialsData, the type that kind 14 builds from two
                            // strings.
                            credentialsData = ParcelReader.readParcelable(parcel, shortValue, CredentialsData.CREATOR)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                return LaunchOptions(bool1, str, bool2, credentialsData)
            }

            20 -> {
                // The variable names do not follow tag order: reasonCode is tag 2, reason2 tag 3,
                // intObject tag 4, reason1 tag 5 and customData tag 6. The constructor takes them
                // in that tag order.
                val header = ParcelReader.readHeader(parcel)
                var reason1: String? = null
                var reason2 = 0L
                var reasonCode: String? = null
                // intObject is a nullable Int, so an absent tag 4 stays null instead of becoming
                // 0. This keeps "not sent" apart from zero.
                var intObject: Int? = null
                var customData: String? = null
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            reasonCode = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0003' -> {
                            reason2 = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0004' -> {
                            intObject = ParcelReader.readIntObject(parcel, shortValue)
                        }
                        '\u0005' -> {
                            reason1 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0006' -> {
                            customData = ParcelReader.readString(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                // customData is not passed raw. IndexUtils.parse receives the string read from tag
                // 6, including null when the tag was absent, and its result goes to the
                // constructor.
                return MediaError(reasonCode, reason2, intObject, reason1, IndexUtils.parse(customData))
            }

            21 -> {
                // Seventeen tags, 2 to 18. lastPing is tag 3 and read as an int, and firstPing is
                // tag 6. The arguments below follow tag numbers, not declaration order.
                val header = ParcelReader.readHeader(parcel)
                var id: String? = null
                var metadata: MediaMetadata? = null
                var type: String? = null
                var textTrackStyle: TextTrackStyle? = null
                var ref: String? = null
                var customData: String? = null
                var cast: ArrayList<MediaTrack>? = null
                var status: ArrayList<AdBreakInfo>? = null
                var entity: String? = null
                var clips: ArrayList<AdBreakClipInfo>? = null
                var vastAdsRequest: VastAdsRequest? = null
                var metadata2: String? = null
                var reference: String? = null
                var condition: String? = null
                var firstPing = 0L
                var trackerName = 0L
                var lastPing = 0
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            id = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0003' -> {
                            lastPing = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\u0004' -> {
                            type = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0005' -> {
                            metadata = ParcelReader.readParcelable(parcel, shortValue, MediaMetadata.CREATOR)
                        }
                        '\u0006' -> {
                            firstPing = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0007' -> {
                            // Lists are read with their element creator, so tags 7, 10 and 11
                            // yield ArrayLists of MediaTrack, AdBreakInfo and AdBreakClipInfo. The
                            // last two are the types kinds 17 and 13 construct.
                            cast = ParcelReader.readParcelableList(parcel, shortValue, MediaTrack.CREATOR)
                        }
                        '\b' -> {
                            textTrackStyle = ParcelReader.readParcelable(parcel, shortValue, TextTrackStyle.CREATOR)
                        }
                        '\t' -> {
                            ref = ParcelReader.readString(parcel, shortValue)
                        }
                        '\n' -> {
                            status = ParcelReader.readParcelableList(parcel, shortValue, AdBreakInfo.CREATOR)
                        }
                        '\u000b' -> {
                            clips = ParcelReader.readParcelableList(parcel, shortValue, AdBreakClipInfo.CREATOR)
                        }
                        '\u000c' -> {
                            entity = ParcelReader.readString(parcel, shortValue)
                        }
                        '\r' -> {
                            vastAdsRequest = ParcelReader.readParcelable(parcel, shortValue, VastAdsRequest.CREATOR)
                        }
                        '\u000e' -> {
                            trackerName = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u000f' -> {
                            customData = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0010' -> {
                            metadata2 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0011' -> {
                            reference = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0012' -> {
                            condition = ParcelReader.readString(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                // An empty block produces a MediaInfo whose objects and strings are all null and
                // whose numbers are all 0.
                return MediaInfo(
                    id, lastPing, type, metadata, firstPing,
                    cast, textTrackStyle, ref, status, clips, entity, vastAdsRequest,
                    trackerName, customData, metadata2, reference, condition
                )
            }

            22 -> {
                // The longs start and end come from tags 2 and 3, and the flags from tags 4 and 5.
                // The constructor takes them in that order.
                val header = ParcelReader.readHeader(parcel)
                var bool1 = false
                var bool2 = false
                var start = 0L
                var end = 0L
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            start = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0003' -> {
                            end = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0004' -> {
                            bool1 = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\u0005' -> {
                            bool2 = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                return MediaLiveSeekableRange(start, end, bool1, bool2)
            }

            23 -> {
                // Tag order and argument order match: time (2), contentId (3), adId (4), reason2
                // (5), reason1 (6). The names were declared in a different order.
                val header = ParcelReader.readHeader(parcel)
                var time = 0L
                var reason1 = 0L
                var adId: String? = null
                var reason2: String? = null
                var contentId = 0L
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            time = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0003' -> {
                            contentId = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0004' -> {
                            adId = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0005' -> {
                            reason2 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0006' -> {
                            reason1 = ParcelReader.readLong(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                return AdBreakStatus(time, contentId, adId, reason2, reason1)
            }

            24 -> {
                // Twelve tags, 2 to 13. booleanObject stays null when tag 4 is missing, so absent
                // and false remain distinct.
                val header = ParcelReader.readHeader(parcel)
                var str1: String? = null
                var time = 0.0
                var mediaID = 0L
                var mediaInfo: MediaInfo? = null
                var queueData: MediaQueueData? = null
                var booleanObject: Boolean? = null
                var str2: LongArray? = null
                var str3: String? = null
                var str4: String? = null
                var str5: String? = null
                var str6: String? = null
                var mediaPlayCount = 0L
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            // Tag 2 nests a MediaInfo, the type kind 21 builds, and tag 3 nests a
                            // MediaQueueData, the type kind 27 builds.
                            mediaInfo = ParcelReader.readParcelable(parcel, shortValue, MediaInfo.CREATOR)
                        }
                        '\u0003' -> {
                            queueData = ParcelReader.readParcelable(parcel, shortValue, MediaQueueData.CREATOR)
                        }
                        '\u0004' -> {
                            booleanObject = ParcelReader.readBooleanObject(parcel, shortValue)
                        }
                        '\u0005' -> {
                            mediaID = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0006' -> {
                            time = ParcelReader.readDouble(parcel, shortValue)
                        }
                        '\u0007' -> {
                            // Tag 7 is a long array despite the local's name.
                            str2 = ParcelReader.readLongArray(parcel, shortValue)
                        }
                        '\b' -> {
                            str1 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\t' -> {
                            str3 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\n' -> {
                            str4 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u000b' -> {
                            str5 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u000c' -> {
                            str6 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\r' -> {
                            mediaPlayCount = ParcelReader.readLong(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                // str1 comes from tag 8 and goes through IndexUtils.parse before reaching the
                // constructor. It sits seventh, between str2 (tag 7) and str3 (tag 9), and the
                // remaining arguments follow tag order.
                return MediaLoadRequestData(
                    mediaInfo, queueData, booleanObject, mediaID,
                    time, str2, IndexUtils.parse(str1), str3, str4, str5, str6, mediaPlayCount
                )
            }

            25 -> {
                // Tag 2 is a WebImage list, tag 3 a Bundle and tag 4 an int. The int is passed
                // last, in line with its tag.
                val header = ParcelReader.readHeader(parcel)
                var i1 = 0
                var images: ArrayList<WebImage>? = null
                var bundle: Bundle? = null
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            images = ParcelReader.readParcelableList(parcel, shortValue, WebImage.CREATOR)
                        }
                        '\u0003' -> {
                            bundle = ParcelReader.readBundle(parcel, shortValue)
                        }
                        '\u0004' -> {
                            i1 = ParcelReader.readInt(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                return MediaMetadata(images, bundle, i1)
            }

            26 -> {
                // Built like kind 0: an empty MediaQueueContainerMetadata receives the read values
                // on its fields c, d_3, e, f and g, which take tags 2 to 6 in order.
                val header = ParcelReader.readHeader(parcel)
                var f = 0.0
                var str: String? = null
                var images: ArrayList<WebImage>? = null
                var i = 0
                // Tag 4 fills this list with MediaMetadata elements, each decoded through
                // MediaMetadata.CREATOR, the type kind 25 builds.
                var versionInfoParcel: ArrayList<MediaMetadata>? = null
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            i = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\u0003' -> {
                            str = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0004' -> {
                            versionInfoParcel = ParcelReader.readParcelableList(parcel, shortValue, MediaMetadata.CREATOR)
                        }
                        '\u0005' -> {
                            images = ParcelReader.readParcelableList(parcel, shortValue, WebImage.CREATOR)
                        }
                        '\u0006' -> {
                            f = ParcelReader.readDouble(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                val container = MediaQueueContainerMetadata()
                container.c = i
                container.d_3 = str
                container.e = versionInfoParcel
                container.f = images
                container.g = f
                return container
            }

            27 -> {
                // Ten tags, 2 to 11, all copied onto a fresh MediaQueueData in tag order, from c
                // for tag 2 to l for tag 11.
                val header = ParcelReader.readHeader(parcel)
                var str1: String? = null
                var str2: String? = null
                var rev = 0
                var str3: String? = null
                var containerMetadata: MediaQueueContainerMetadata? = null
                var version = 0
                var items: ArrayList<MediaQueueItem>? = null
                var shuffleSeed = 0
                var startId = 0L
                var endId = false
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            str1 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0003' -> {
                            str2 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0004' -> {
                            rev = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\u0005' -> {
                            str3 = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0006' -> {
                            // Tag 6 nests a MediaQueueContainerMetadata, so decoding one
                            // MediaQueueData may decode a whole container with its own lists.
                            containerMetadata = ParcelReader.readParcelable(
                                parcel,
                                shortValue,
                                MediaQueueContainerMetadata.CREATOR
                            )
                        }
                        '\u0007' -> {
                            version = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\b' -> {
                            // Tag 8 is a list of MediaQueueItem, the type kind 28 builds, each
                            // with its own nested MediaInfo.
                            items = ParcelReader.readParcelableList(parcel, shortValue, MediaQueueItem.CREATOR)
                        }
                        '\t' -> {
                            shuffleSeed = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\n' -> {
                            startId = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u000b' -> {
                            endId = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                val data = MediaQueueData()
                data.c = str1
                data.d_3 = str2
                data.e = rev
                data.f = str3
                data.g = containerMetadata
                data.h = version
                data.i = items
                data.j = shuffleSeed
                data.k = startId
                data.l = endId
                return data
            }

            28 -> {
                // Tags 2 to 9 in tag order. The three doubles under tags 5 to 7 default to 0.0,
                // and the long array under tag 8 defaults to null.
                val header = ParcelReader.readHeader(parcel)
                var mediaInfo: MediaInfo? = null
                var rev = 0
                var level = false
                var prefetchBoundarySeconds = 0.0
                var playStartTimeSeconds = 0.0
                var startLevel = 0.0
                var lowestLevel: LongArray? = null
                var type: String? = null
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            mediaInfo = ParcelReader.readParcelable(parcel, shortValue, MediaInfo.CREATOR)
                        }
                        '\u0003' -> {
                            rev = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\u0004' -> {
                            level = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\u0005' -> {
                            prefetchBoundarySeconds = ParcelReader.readDouble(parcel, shortValue)
                        }
                        '\u0006' -> {
                            playStartTimeSeconds = ParcelReader.readDouble(parcel, shortValue)
                        }
                        '\u0007' -> {
                            startLevel = ParcelReader.readDouble(parcel, shortValue)
                        }
                        '\b' -> {
                            lowestLevel = ParcelReader.readLongArray(parcel, shortValue)
                        }
                        '\t' -> {
                            type = ParcelReader.readString(parcel, shortValue)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                // The arguments follow tag order: mediaInfo (2), rev (3), level (4), the three
                // doubles (5 to 7), lowestLevel (8) and type (9).
                return MediaQueueItem(
                    mediaInfo, rev, level, prefetchBoundarySeconds,
                    playStartTimeSeconds, startLevel, lowestLevel, type
                )
            }

            else -> {
                // Every kind outside 0 to 28 lands here and is read as MediaStatus. A mismatched
                // kind still consumes the block but builds a MediaStatus from whatever tags happen
                // to match.
                var mediaInfo: MediaInfo? = null
                var rev = 0
                var level = 0L
                var prefetchBoundarySeconds = 0L
                var playStartTimeSeconds = 0.0
                var startLevel = 0
                var lowestLevel = 0
                var type: LongArray? = null
                var ref: String? = null
                var customData: ArrayList<MediaQueueItem>? = null
                var isMutedVastAd = false
                var point: AdBreakStatus? = null
                var crntVideoQuality: VideoInfo? = null
                var availableVideoQualities: MediaLiveSeekableRange? = null
                var ref2 = 0
                var ref3 = 0
                var lastPing = 0L
                var inactivityTimeoutSeconds = 0.0
                var orientation = false
                var vastAdsRequest: MediaQueueData? = null
                var mediaKey = 0
                // readHeader runs after the locals are set up. The locals do not touch the parcel,
                // so the order has no effect.
                val header = ParcelReader.readHeader(parcel)
                while (parcel.dataPosition() < header) {
                    val shortValue = parcel.readInt()
                    when (shortValue.toChar()) {
                        '\u0002' -> {
                            mediaInfo = ParcelReader.readParcelable(parcel, shortValue, MediaInfo.CREATOR)
                        }
                        '\u0003' -> {
                            // level is a long from tag 3. rev follows as an int from tag 4, which
                            // is why the two appear in that order in the constructor call.
                            level = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\u0004' -> {
                            rev = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\u0005' -> {
                            inactivityTimeoutSeconds = ParcelReader.readDouble(parcel, shortValue)
                        }
                        '\u0006' -> {
                            startLevel = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\u0007' -> {
                            ref2 = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\b' -> {
                            lastPing = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\t' -> {
                            prefetchBoundarySeconds = ParcelReader.readLong(parcel, shortValue)
                        }
                        '\n' -> {
                            playStartTimeSeconds = ParcelReader.readDouble(parcel, shortValue)
                        }
                        '\u000b' -> {
                            orientation = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\u000c' -> {
                            // Tag 12 yields a long array, which stays null when absent.
                            type = ParcelReader.readLongArray(parcel, shortValue)
                        }
                        '\r' -> {
                            lowestLevel = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\u000e' -> {
                            ref3 = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\u000f' -> {
                            ref = ParcelReader.readString(parcel, shortValue)
                        }
                        '\u0010' -> {
                            mediaKey = ParcelReader.readInt(parcel, shortValue)
                        }
                        '\u0011' -> {
                            // Tag 17 is a list of MediaQueueItem, the type kind 28 builds.
                            customData = ParcelReader.readParcelableList(parcel, shortValue, MediaQueueItem.CREATOR)
                        }
                        '\u0012' -> {
                            isMutedVastAd = ParcelReader.readBoolean(parcel, shortValue)
                        }
                        '\u0013' -> {
                            // Tags 19 to 22 each nest one object decoded through its own CREATOR:
                            // AdBreakStatus, VideoInfo, MediaLiveSeekableRange and MediaQueueData.
                            point = ParcelReader.readParcelable(parcel, shortValue, AdBreakStatus.CREATOR)
                        }
                        '\u0014' -> {
                            crntVideoQuality = ParcelReader.readParcelable(parcel, shortValue, VideoInfo.CREATOR)
                        }
                        '\u0015' -> {
                            availableVideoQualities = ParcelReader.readParcelable(parcel, shortValue, MediaLiveSeekableRange.CREATOR)
                        }
                        '\u0016' -> {
                            vastAdsRequest = ParcelReader.readParcelable(parcel, shortValue, MediaQueueData.CREATOR)
                        }
                        else -> {
                            ParcelReader.skipUnknownField(parcel, shortValue)
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, header)
                // The arguments follow tag order 2 to 22: mediaInfo, level (3), rev (4),
                // inactivityTimeoutSeconds (5), and on through vastAdsRequest (22). For example,
                // the long from tag 9 is the eighth argument.
                return MediaStatus(mediaInfo, level, rev, inactivityTimeoutSeconds, startLevel, ref2, lastPing, prefetchBoundarySeconds, playStartTimeSeconds, orientation, type, lowestLevel, ref3, ref, mediaKey, customData, isMutedVastAd, point, crntVideoQuality, availableVideoQualities, vastAdsRequest)
            }
        }
    }

    /**
     * Allocates an array of length size whose runtime element type is the class named for that
     * kind. The cast to Array<Any?> only changes the static type, so storing an object of another
     * class into, for example, a kind 21 array throws ArrayStoreException. A negative size throws
     * NegativeArraySizeException, and size 0 gives an empty array.
     */
    override fun newArray(size: Int): Array<Any?> {
        // This must cover the same kinds as createFromParcel. The else branch again maps every
        // other integer, negatives included, to MediaStatus.
        when (kind) {
            0 -> {
                return arrayOfNulls<DetectedActivity>(size) as Array<Any?>
            }
            1 -> {
                return arrayOfNulls<zzs>(size) as Array<Any?>
            }
            10 -> {
                return arrayOfNulls<zzc>(size) as Array<Any?>
            }
            11 -> {
                return arrayOfNulls<AdOverlayInfoParcel>(size) as Array<Any?>
            }
            12 -> {
                return arrayOfNulls<zzba>(size) as Array<Any?>
            }
            13 -> {
                return arrayOfNulls<AdBreakClipInfo>(size) as Array<Any?>
            }
            14 -> {
                return arrayOfNulls<CredentialsData>(size) as Array<Any?>
            }
            15 -> {
                return arrayOfNulls<zzar>(size) as Array<Any?>
            }
            16 -> {
                return arrayOfNulls<zzat>(size) as Array<Any?>
            }
            17 -> {
                return arrayOfNulls<AdBreakInfo>(size) as Array<Any?>
            }
            18 -> {
                return arrayOfNulls<zzbs>(size) as Array<Any?>
            }
            19 -> {
                return arrayOfNulls<LaunchOptions>(size) as Array<Any?>
            }
            20 -> {
                return arrayOfNulls<MediaError>(size) as Array<Any?>
            }
            21 -> {
                return arrayOfNulls<MediaInfo>(size) as Array<Any?>
            }
            22 -> {
                return arrayOfNulls<MediaLiveSeekableRange>(size) as Array<Any?>
            }
            23 -> {
                return arrayOfNulls<AdBreakStatus>(size) as Array<Any?>
            }
            24 -> {
                return arrayOfNulls<MediaLoadRequestData>(size) as Array<Any?>
            }
            25 -> {
                return arrayOfNulls<MediaMetadata>(size) as Array<Any?>
            }
            26 -> {
                return arrayOfNulls<MediaQueueContainerMetadata>(size) as Array<Any?>
            }
            27 -> {
                return arrayOfNulls<MediaQueueData>(size) as Array<Any?>
            }
            28 -> {
                return arrayOfNulls<MediaQueueItem>(size) as Array<Any?>
            }
            else -> {
                return arrayOfNulls<MediaStatus>(size) as Array<Any?>
            }
        }
    }
}
