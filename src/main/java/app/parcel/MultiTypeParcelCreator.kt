/*
 * Rebuilds one of 29 parcelable types from an Android Parcel, with the type chosen by the kind
 * value fixed at construction. The Parcel framework calls createFromParcel to read one object and
 * newArray to allocate arrays, and both switch on the same kind, so each number must name the same
 * type in both. Kinds 1 and 2 hand the whole parcel to the type's own Parcel constructor, and kind
 * 3 reads four values in a fixed order. Every other kind reads a header, then loops over tagged
 * fields until it reaches the end position, keeping defaults for absent fields and building the
 * object from what was read.
 */
package app.parcel

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.database.CursorWindow
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.navigation.NavBackStackEntryState

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.data.BitmapTeleporter
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.common.zzp
import com.google.android.gms.common.zzr
import com.google.android.gms.common.zzt
import com.google.android.gms.internal.location.zzbe
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SleepClassifyEvent
import com.google.android.gms.location.SleepSegmentEvent
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.location.zzbj
import com.google.android.gms.location.zzbo
import com.google.android.gms.location.zzbq
import com.google.android.gms.location.zzbx

import validation.ArgumentCheck

import parcelio.ParcelReader

/**
 * Parcelable.Creator shared by several parcelable types; [kind] selects the type that is read and the array that is made.
 */
class MultiTypeParcelCreator(
    @JvmField val kind: Int
) : Parcelable.Creator<Any> {

    /**
     * Reads exactly one object of the type chosen by kind, starting at the parcel's current
     * dataPosition. The parcel must be positioned at the start of that type's encoding, because
     * every branch begins reading immediately. The return type is Any, so callers must cast to the
     * type that matches kind.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Kinds 0 through 28 each have their own branch, and any other value falls to the else
        // branch, including negative numbers and numbers above 28. Adding a kind means adding a
        // branch here and a matching line in newArray.
        return when (kind) {
            0 -> {
                // Each of these locals holds the value used when its field is absent from the
                // parcel. A field that appears twice is overwritten, so the last occurrence wins.
                var startVersion: String? = null
                var majorVersion = 0
                var minorVersion = 0
                var isTestAdvertisementId = false
                var isDisableEncryption = false
                // The loop below treats the returned value as the absolute dataPosition where this
                // object's fields end, and it stops when the reader reaches it.
                val header = ParcelReader.readHeader(parcel)
                // Each pass must move dataPosition forward past one field, including unknown ones,
                // or the loop would never reach the end position.
                while (parcel.dataPosition() < header) {
                    // The header int carries the field id in its low bits, and the same int is
                    // passed whole to the ParcelReader call. That call uses it to read the field's
                    // value.
                    val headerInt = parcel.readInt()
                    // toChar keeps only the low 16 bits of the header, so the field id is the
                    // lower half. For example, a header of 0x00080003 gives id 3, and the upper
                    // half goes only to the reader call. Ids not listed go to skipUnknownField.
                    // This lets the loop continue past fields this branch does not read.
                    when (headerInt.toChar()) {
                        '\u0002' -> startVersion = ParcelReader.readString(parcel, headerInt)
                        '\u0003' -> majorVersion = ParcelReader.readInt(parcel, headerInt)
                        '\u0004' -> minorVersion = ParcelReader.readInt(parcel, headerInt)
                        '\u0005' -> isTestAdvertisementId = ParcelReader.readBoolean(parcel, headerInt)
                        '\u0006' -> isDisableEncryption = ParcelReader.readBoolean(parcel, headerInt)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt)
                    }
                }
                // Called only after the loop has reached the end position and before the object is
                // built. Every header-based branch follows this same order: readHeader, then the
                // loop, then finishHeader, then construction.
                ParcelReader.finishHeader(parcel, header)
                // Field id 1 is not read here, so a field 1 in the parcel goes to skipUnknownField
                // and does not change any value.
                VersionInfoParcel(startVersion, majorVersion, minorVersion, isTestAdvertisementId, isDisableEncryption)
            }

            1 -> {
                // Gets no header, loop or defaults from this creator, because the
                // NavBackStackEntryState constructor reads the parcel itself.
                NavBackStackEntryState(parcel)
            }

            2 -> {
                // Like kind 1, this relies entirely on ActivityResult's own Parcel constructor for
                // reading order and layout.
                ActivityResult(parcel)
            }

            3 -> {
                // Unlike the tagged branches, these four values are read in a fixed order with no
                // ids, so the writer must emit IntentSender, Intent, flags mask and flags values
                // in exactly this sequence. The !! throws a NullPointerException when the
                // IntentSender slot holds null, while the Intent may be null.
                val intentSender =
                    parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val intent: Intent? = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                // Both ints are read positionally, so swapping them on the writing side would
                // silently swap mask and values.
                val flagsMask = parcel.readInt()
                val flagsValues = parcel.readInt()
                IntentSenderRequest(intentSender, intent, flagsMask, flagsValues)
            }

            4 -> {
                var resolvePendingIntent: PendingIntent? = null
                var errorMessage: String? = null
                // Kept as a nullable Int read through readIntegerObject, so an absent field 5
                // reaches ConnectionResult as null rather than 0. This lets callers tell a missing
                // code apart from a zero code.
                var platformGmsStatusCode: Int? = null
                var errorCode = 0
                var versionCode = 0
                val header2 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header2) {
                    val headerInt2 = parcel.readInt()
                    // Field 1 holds versionCode, and fields 2 through 5 fill the remaining values.
                    // The constructor call below passes them in field-id order.
                    when (headerInt2.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, headerInt2)
                        '\u0002' -> errorCode = ParcelReader.readInt(parcel, headerInt2)
                        '\u0003' -> resolvePendingIntent =
                            ParcelReader.readParcelable(parcel, headerInt2, PendingIntent.CREATOR) as PendingIntent?
                        '\u0004' -> errorMessage = ParcelReader.readString(parcel, headerInt2)
                        '\u0005' -> platformGmsStatusCode = ParcelReader.readIntegerObject(parcel, headerInt2)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt2)
                    }
                }

                ParcelReader.finishHeader(parcel, header2)
                // The pending intent and both message fields stay null when their ids never
                // appear, and errorCode and versionCode default to 0.
                ConnectionResult(
                    versionCode,
                    errorCode,
                    resolvePendingIntent,
                    errorMessage,
                    platformGmsStatusCode
                )
            }

            5 -> {
                var versionInt = 0
                var isRequired = false
                // versionLong starts at -1 rather than 0, so a parcel without field 3 yields -1
                // for that value while versionInt stays 0.
                var versionLong = -1L
                var featureName: String? = null
                val header3 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header3) {
                    val headerInt3 = parcel.readInt()
                    when (headerInt3.toChar()) {
                        '\u0001' -> featureName = ParcelReader.readString(parcel, headerInt3)
                        '\u0002' -> versionInt = ParcelReader.readInt(parcel, headerInt3)
                        '\u0003' -> versionLong = ParcelReader.readLong(parcel, headerInt3)
                        '\u0004' -> isRequired = ParcelReader.readBoolean(parcel, headerInt3)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt3)
                    }
                }

                ParcelReader.finishHeader(parcel, header3)
                // The argument order differs from the field-id order: the int from field 2 and the
                // long from field 3 come first, then the name from field 1, then the flag from
                // field 4.
                Feature(versionInt, versionLong, featureName, isRequired)
            }

            6 -> {
                var firstFlag = false
                var secondFlag = false
                var thirdFlag = false
                var fourthFlag = false
                var fifthFlag = false
                var text: String? = null
                var binder: IBinder? = null
                val header4 = ParcelReader.readHeader(parcel)

                // Field ids 1 through 6 and 8 are read here, and id 7 falls to skipUnknownField
                // along with any other unlisted id. The '\b' branch is id 8 and feeds the last
                // flag.
                while (parcel.dataPosition() < header4) {
                    val headerInt4 = parcel.readInt()
                    when (headerInt4.toChar()) {
                        '\u0001' -> text = ParcelReader.readString(parcel, headerInt4)
                        '\u0002' -> firstFlag = ParcelReader.readBoolean(parcel, headerInt4)
                        '\u0003' -> secondFlag = ParcelReader.readBoolean(parcel, headerInt4)
                        '\u0004' -> binder = ParcelReader.readIBinder(parcel, headerInt4)
                        '\u0005' -> thirdFlag = ParcelReader.readBoolean(parcel, headerInt4)
                        '\u0006' -> fourthFlag = ParcelReader.readBoolean(parcel, headerInt4)
                        '\b' -> fifthFlag = ParcelReader.readBoolean(parcel, headerInt4)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt4)
                    }
                }

                ParcelReader.finishHeader(parcel, header4)
                // The binder from field 4 is passed in the middle position, between the second and
                // third flags, following the field-id order except for the string, which comes
                // first.
                zzp(text, firstFlag, secondFlag, binder, thirdFlag, fourthFlag, fifthFlag)
            }

            7 -> {
                // longValue defaults to -1 when field 5 is absent, while the two ints default to 0
                // and the flag to false.
                var longValue = -1L
                var firstInt = 0
                var secondInt = 0
                var flag = false
                var text: String? = null
                val header5 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header5) {
                    val headerInt5 = parcel.readInt()
                    when (headerInt5.toChar()) {
                        '\u0001' -> flag = ParcelReader.readBoolean(parcel, headerInt5)
                        '\u0002' -> text = ParcelReader.readString(parcel, headerInt5)
                        '\u0003' -> firstInt = ParcelReader.readInt(parcel, headerInt5)
                        '\u0004' -> secondInt = ParcelReader.readInt(parcel, headerInt5)
                        '\u0005' -> longValue = ParcelReader.readLong(parcel, headerInt5)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt5)
                    }
                }

                ParcelReader.finishHeader(parcel, header5)
                // The constructor takes the ints from fields 3 and 4 first, then the long from
                // field 5, the text from field 2, and the flag from field 1 last. This is the
                // reverse of the field-id order.
                zzr(firstInt, secondInt, longValue, text, flag)
            }

            8 -> {
                // All four values stay null or false unless their ids appear.
                var firstFlag = false
                var text: String? = null
                var binder: IBinder? = null
                var secondFlag = false
                val header5 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header5) {
                    val headerInt6 = parcel.readInt()
                    when (headerInt6.toChar()) {
                        '\u0001' -> text = ParcelReader.readString(parcel, headerInt6)
                        '\u0002' -> binder = ParcelReader.readIBinder(parcel, headerInt6)
                        '\u0003' -> firstFlag = ParcelReader.readBoolean(parcel, headerInt6)
                        '\u0004' -> secondFlag = ParcelReader.readBoolean(parcel, headerInt6)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt6)
                    }
                }

                ParcelReader.finishHeader(parcel, header5)
                // The constructor takes the text first and the binder second, matching fields 1
                // and 2, then the flags from fields 3 and 4.
                zzt(text, binder, firstFlag, secondFlag)
            }

            9 -> {
                var versionCode = 0
                // Stays null when field 2 is absent. This branch checks nothing, so
                // BitmapTeleporter receives whatever was read.
                var fileDescriptor: ParcelFileDescriptor? = null
                var type = 0

                val header6 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header6) {
                    val headerInt7 = parcel.readInt()
                    when (headerInt7.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, headerInt7)
                        '\u0002' -> fileDescriptor = ParcelReader.readParcelable(
                            parcel,
                            headerInt7,
                            ParcelFileDescriptor.CREATOR
                        ) as ParcelFileDescriptor?
                        '\u0003' -> type = ParcelReader.readInt(parcel, headerInt7)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt7)
                    }
                }

                ParcelReader.finishHeader(parcel, header6)
                // Arguments follow the field-id order 1, 2, 3.
                BitmapTeleporter(versionCode, fileDescriptor, type)
            }

            10 -> {
                // Columns, windows and metadata stay null without their fields, and the two ints
                // default to 0.
                var columns: Array<String>? = null
                var windows: Array<CursorWindow>? = null
                var metadata: Bundle? = null
                var versionCode = 0
                var statusCode = 0

                val header7 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header7) {
                    val headerInt8 = parcel.readInt()
                    when (headerInt8.toChar()) {
                        '\u0001' -> columns = ParcelReader.readStringArray(parcel, headerInt8)
                        '\u0002' -> windows = ParcelReader.readTypedArray(
                            parcel,
                            headerInt8,
                            CursorWindow.CREATOR
                        ) as Array<CursorWindow>?
                        '\u0003' -> statusCode = ParcelReader.readInt(parcel, headerInt8)
                        '\u0004' -> metadata = ParcelReader.readBundle(parcel, headerInt8)
                        '\u03e8' -> versionCode = ParcelReader.readInt(parcel, headerInt8)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt8)
                    }
                }

                ParcelReader.finishHeader(parcel, header7)
                // After the constructor runs, the also block fills two derived members from data
                // the constructor already stored. Code reading the holder relies on these being
                // filled before it is returned, which is why they are set here, right after
                // construction.
                DataHolder(versionCode, columns, windows, statusCode, metadata).also { dataHolder ->
                    // Maps each column name to its index.
                    dataHolder.e = Bundle()
                    // Loops over the indices of d_3 and stores each element as a Bundle key with
                    // its index as the value. A key that appears twice keeps the larger index,
                    // because the later putInt overwrites the earlier one.
                    for (columnIndex in dataHolder.d_3.indices) {
                        dataHolder.e.putInt(
                            dataHolder.d_3[columnIndex],
                            columnIndex
                        )
                    }

                    // Stores the starting row of each window.
                    val cursorWindows = dataHolder.f
                    // The array has one slot per window, so a holder with no windows gets an empty
                    // array and the loop below does nothing.
                    dataHolder.i = IntArray(cursorWindows.size)
                    // rowStart is the running row number where the next window is taken to begin.
                    // It starts at 0 for the first window.
                    var rowStart = 0

                    for (windowIndex in cursorWindows.indices) {
                        dataHolder.i[windowIndex] = rowStart
                        // The expression simplifies to startPosition plus numRows of the current
                        // window. For example, window 0 with startPosition 0 and 50 rows stores 0
                        // and moves rowStart to 50. Window 1 with startPosition 50 and 30 rows
                        // then stores 50 and moves rowStart to 80. The stored value for each
                        // window is always the previous rowStart, never its own startPosition.
                        rowStart = (cursorWindows[windowIndex].numRows - (rowStart - cursorWindows[windowIndex].startPosition)) + rowStart
                    }
                }
            }

            11 -> {
                var text = ""
                // The list stays null when field 1 is absent. The read uses zzbe.CREATOR for each
                // element.
                var entries: List<zzbe>? = null
                var intValue = 0
                var extraText: String? = null

                val header8 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header8) {
                    val headerInt9 = parcel.readInt()
                    when (headerInt9.toChar()) {
                        '\u0001' -> entries = ParcelReader.readTypedList(
                            parcel,
                            headerInt9,
                            zzbe.CREATOR
                        )
                        '\u0002' -> intValue = ParcelReader.readInt(parcel, headerInt9)
                        '\u0003' -> text = ParcelReader.readString(parcel, headerInt9)
                        '\u0004' -> extraText = ParcelReader.readString(parcel, headerInt9)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt9)
                    }
                }

                ParcelReader.finishHeader(parcel, header8)
                // Arguments follow field ids 1 to 4: the list, the int, the text and the extra
                // text.
                GeofencingRequest(entries, intValue, text, extraText)
            }

            12 -> {
                // These are the values kept when a field is absent: statusValue becomes 1000 and
                // the two ints become 1, rather than the zeros most other branches use.
                var statusValue = 1000
                var longValue = 0L
                var entries: Array<zzbo>? = null
                var firstValue = 1
                var secondValue = 1

                val header8 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header8) {
                    val headerInt9 = parcel.readInt()
                    when (headerInt9.toChar()) {
                        '\u0001' -> firstValue = ParcelReader.readInt(parcel, headerInt9)
                        '\u0002' -> secondValue = ParcelReader.readInt(parcel, headerInt9)
                        '\u0003' -> longValue = ParcelReader.readLong(parcel, headerInt9)
                        '\u0004' -> statusValue = ParcelReader.readInt(parcel, headerInt9)
                        '\u0005' -> entries =
                            ParcelReader.readTypedArray(parcel, headerInt9, zzbo.CREATOR) as Array<zzbo>?
                        else -> ParcelReader.skipUnknownField(parcel, headerInt9)
                    }
                }

                ParcelReader.finishHeader(parcel, header8)
                // Built with the no-argument constructor, and the fields read from the parcel are
                // then written directly into it. The pairing is: field 4 to f, 1 to c, 2 to d_3, 3
                // to e, and 5 to g.
                val availability = LocationAvailability()
                availability.f = statusValue
                availability.c = firstValue
                availability.d_3 = secondValue
                availability.e = longValue
                availability.g = entries
                availability
            }

            13 -> {
                // Nine defaults stand in for absent fields. Each is overwritten only when its id,
                // 1 through 9, appears; ids 8 and 9 are written as '\b' and '\t'.
                var requestMode = 102
                var intervalMillis = 3600000L
                var minIntervalMillis = 600000L
                var flag = false
                var delayMillis = 0L
                var distance = 0.0f
                var updateLimit = Int.MAX_VALUE
                var endTime = Long.MAX_VALUE
                var waitFlag = false
                val header9 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header9) {
                    val headerInt10 = parcel.readInt()
                    when (headerInt10.toChar()) {
                        '\u0001' -> requestMode = ParcelReader.readInt(parcel, headerInt10)
                        '\u0002' -> intervalMillis = ParcelReader.readLong(parcel, headerInt10)
                        '\u0003' -> minIntervalMillis = ParcelReader.readLong(parcel, headerInt10)
                        '\u0004' -> flag = ParcelReader.readBoolean(parcel, headerInt10)
                        '\u0005' -> endTime = ParcelReader.readLong(parcel, headerInt10)
                        '\u0006' -> updateLimit = ParcelReader.readInt(parcel, headerInt10)
                        '\u0007' -> distance = ParcelReader.readFloat(parcel, headerInt10)
                        '\b' -> delayMillis = ParcelReader.readLong(parcel, headerInt10)
                        '\t' -> waitFlag = ParcelReader.readBoolean(parcel, headerInt10)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt10)
                    }
                }

                ParcelReader.finishHeader(parcel, header9)
                // Filled field by field after the no-argument constructor. The pairing is id 1 to
                // c, 2 to d_3, 3 to e, 4 to f, 5 to g, 6 to h, 7 to i, 8 to j and 9 to k. The code
                // stores no value on id 5 other than the one read, so the end time stays
                // Long.MAX_VALUE when absent.
                val request = LocationRequest()
                request.c = requestMode
                request.d_3 = intervalMillis
                request.e = minIntervalMillis
                request.f = flag
                request.g = endTime
                request.h = updateLimit
                request.i = distance
                request.j = delayMillis
                request.k = waitFlag
                request
            }

            14 -> {
                val header10 = ParcelReader.readHeader(parcel)
                // Starts from the static LocationResult.d_3, so a parcel without field 1 passes
                // that value to the constructor instead of null.
                var locations: List<Location>? = LocationResult.d_3

                while (parcel.dataPosition() < header10) {
                    val headerInt11 = parcel.readInt()
                    when (headerInt11.toChar()) {
                        '\u0001' -> locations = ParcelReader.readTypedList(
                            parcel,
                            headerInt11,
                            Location.CREATOR
                        )
                        else -> ParcelReader.skipUnknownField(parcel, headerInt11)
                    }
                }

                ParcelReader.finishHeader(parcel, header10)
                // Receives either the list read from field 1 or the static starting value.
                LocationResult(locations)
            }

            15 -> {
                // All three strings start empty rather than null. Only ids 1, 2 and 5 are read, so
                // ids 3 and 4 fall to skipUnknownField.
                var extraText = ""
                var primaryText = ""
                var secondaryText = ""

                val header11 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header11) {
                    val headerInt12 = parcel.readInt()
                    when (headerInt12.toChar()) {
                        '\u0001' -> primaryText = ParcelReader.readString(parcel, headerInt12)
                        '\u0002' -> secondaryText = ParcelReader.readString(parcel, headerInt12)
                        '\u0005' -> extraText = ParcelReader.readString(parcel, headerInt12)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt12)
                    }
                }

                ParcelReader.finishHeader(parcel, header11)
                // The text from field 5 is passed first, ahead of the texts from fields 1 and 2.
                zzbj(extraText, primaryText, secondaryText)
            }

            16 -> {
                // The request list and the zzbj value stay null and the flags false unless their
                // fields appear. Id 4 is not read.
                var requests: List<LocationRequest>? = null

                var firstFlag = false
                var secondFlag = false
                var settingsExtra: zzbj? = null

                val header12 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header12) {
                    val headerInt13 = parcel.readInt()
                    when (headerInt13.toChar()) {
                        '\u0001' -> requests = ParcelReader.readTypedList(
                            parcel,
                            headerInt13,
                            LocationRequest.CREATOR
                        )
                        '\u0002' -> firstFlag = ParcelReader.readBoolean(parcel, headerInt13)
                        '\u0003' -> secondFlag = ParcelReader.readBoolean(parcel, headerInt13)
                        '\u0005' -> settingsExtra = ParcelReader.readParcelable(
                            parcel,
                            headerInt13,
                            zzbj.CREATOR
                        ) as zzbj?
                        else -> ParcelReader.skipUnknownField(parcel, headerInt13)
                    }
                }

                ParcelReader.finishHeader(parcel, header12)
                // Arguments follow the field-id order 1, 2, 3 and 5.
                LocationSettingsRequest(requests, firstFlag, secondFlag, settingsExtra)
            }

            17 -> {
                // Either part may come out null when its field is missing, because no check runs
                // before construction.
                var status: Status? = null
                var states: LocationSettingsStates? = null
                val header13 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header13) {
                    val headerInt14 = parcel.readInt()
                    when (headerInt14.toChar()) {
                        '\u0001' -> status = ParcelReader.readParcelable(
                            parcel,
                            headerInt14,
                            Status.CREATOR
                        ) as Status?
                        '\u0002' -> states = ParcelReader.readParcelable(
                            parcel,
                            headerInt14,
                            LocationSettingsStates.CREATOR
                        ) as LocationSettingsStates?
                        else -> ParcelReader.skipUnknownField(parcel, headerInt14)
                    }
                }

                ParcelReader.finishHeader(parcel, header13)
                // The status from field 1 and the states from field 2 are passed in that order.
                LocationSettingsResult(status, states)
            }

            18 -> {
                // Six independent flags, each read from ids 1 through 6, all default to false.
                var firstFlag = false
                var secondFlag = false
                var thirdFlag = false
                var fourthFlag = false
                var fifthFlag = false

                var sixthFlag = false
                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt15 = parcel.readInt()
                    when (headerInt15.toChar()) {
                        '\u0001' -> firstFlag = ParcelReader.readBoolean(parcel, headerInt15)
                        '\u0002' -> secondFlag = ParcelReader.readBoolean(parcel, headerInt15)
                        '\u0003' -> thirdFlag = ParcelReader.readBoolean(parcel, headerInt15)
                        '\u0004' -> fourthFlag = ParcelReader.readBoolean(parcel, headerInt15)
                        '\u0005' -> fifthFlag = ParcelReader.readBoolean(parcel, headerInt15)
                        '\u0006' -> sixthFlag = ParcelReader.readBoolean(parcel, headerInt15)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt15)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // Flags are passed in field-id order 1 through 6.
                LocationSettingsStates(firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag)
            }

            19 -> {
                // The two ints default to 1 and the two longs to -1 when absent.
                var firstInt = 1
                var secondInt = 1
                var firstTime = -1L
                var secondTime = -1L
                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt16 = parcel.readInt()
                    when (headerInt16.toChar()) {
                        '\u0001' -> firstInt = ParcelReader.readInt(parcel, headerInt16)
                        '\u0002' -> secondInt = ParcelReader.readInt(parcel, headerInt16)
                        '\u0003' -> firstTime = ParcelReader.readLong(parcel, headerInt16)
                        '\u0004' -> secondTime = ParcelReader.readLong(parcel, headerInt16)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt16)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // The long from field 3 is passed first, then the ints from fields 1 and 2, and
                // the long from field 4 last.
                zzbo(firstTime, firstInt, secondInt, secondTime)
            }

            20 -> {
                // tag starts as an empty string, while the id list and the pending intent start as
                // null.
                var tag = ""
                var ids: List<String>? = null
                var pendingIntent: PendingIntent? = null

                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt17 = parcel.readInt()
                    when (headerInt17.toChar()) {
                        '\u0001' -> ids = ParcelReader.readStringList(parcel, headerInt17)
                        '\u0002' -> pendingIntent = ParcelReader.readParcelable(
                            parcel,
                            headerInt17,
                            PendingIntent.CREATOR
                        ) as PendingIntent?
                        '\u0003' -> tag = ParcelReader.readString(parcel, headerInt17)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt17)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // Arguments follow field ids 1, 2, 3.
                zzbq(ids, pendingIntent, tag)
            }

            21 -> {
                // Eight ints default to 0 and the flag to false. Id 8, written '\b', carries the
                // flag, and id 9, written '\t', carries the last int.
                var firstValue = 0
                var secondValue = 0
                var thirdValue = 0
                var fourthValue = 0
                var fifthValue = 0
                var sixthValue = 0
                var seventhValue = 0
                var flag = false
                var lastValue = 0

                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt18 = parcel.readInt()
                    when (headerInt18.toChar()) {
                        '\u0001' -> firstValue = ParcelReader.readInt(parcel, headerInt18)
                        '\u0002' -> secondValue = ParcelReader.readInt(parcel, headerInt18)
                        '\u0003' -> thirdValue = ParcelReader.readInt(parcel, headerInt18)
                        '\u0004' -> fourthValue = ParcelReader.readInt(parcel, headerInt18)
                        '\u0005' -> fifthValue = ParcelReader.readInt(parcel, headerInt18)
                        '\u0006' -> sixthValue = ParcelReader.readInt(parcel, headerInt18)
                        '\u0007' -> seventhValue = ParcelReader.readInt(parcel, headerInt18)
                        '\b' -> flag = ParcelReader.readBoolean(parcel, headerInt18)
                        '\t' -> lastValue = ParcelReader.readInt(parcel, headerInt18)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt18)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // All nine values are passed in field-id order 1 through 9, with the flag in
                // eighth position.
                SleepClassifyEvent(
                    firstValue,
                    secondValue,
                    thirdValue,
                    fourthValue,
                    fifthValue,
                    sixthValue,
                    seventhValue,
                    flag,
                    lastValue
                )
            }

            22 -> {
                // Both longs and the three ints default to 0.
                var startTime = 0L
                var endTime = 0L
                var firstValue = 0
                var secondValue = 0
                var thirdValue = 0

                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt19 = parcel.readInt()
                    when (headerInt19.toChar()) {
                        '\u0001' -> startTime = ParcelReader.readLong(parcel, headerInt19)
                        '\u0002' -> endTime = ParcelReader.readLong(parcel, headerInt19)
                        '\u0003' -> firstValue = ParcelReader.readInt(parcel, headerInt19)
                        '\u0004' -> secondValue = ParcelReader.readInt(parcel, headerInt19)
                        '\u0005' -> thirdValue = ParcelReader.readInt(parcel, headerInt19)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt19)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // The three ints from fields 3 to 5 are passed before the two longs from fields 1
                // and 2.
                SleepSegmentEvent(firstValue, secondValue, thirdValue, startTime, endTime)
            }

            23 -> {
                // The list stays null without field 1, and mode stays 0 without field 2.
                var entries: List<zzbx>? = null
                var mode = 0

                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt20 = parcel.readInt()
                    when (headerInt20.toChar()) {
                        '\u0001' -> entries = ParcelReader.readTypedList(
                            parcel,
                            headerInt20,
                            zzbx.CREATOR
                        )
                        '\u0002' -> mode = ParcelReader.readInt(parcel, headerInt20)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt20)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // mode from field 2 is passed before the list from field 1.
                SleepSegmentRequest(mode, entries)
            }

            24 -> {
                // Four ints read from ids 1 through 4, each 0 when absent.
                var firstValue = 0
                var secondValue = 0
                var thirdValue = 0
                var fourthValue = 0

                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt21 = parcel.readInt()
                    when (headerInt21.toChar()) {
                        '\u0001' -> firstValue = ParcelReader.readInt(parcel, headerInt21)
                        '\u0002' -> secondValue = ParcelReader.readInt(parcel, headerInt21)
                        '\u0003' -> thirdValue = ParcelReader.readInt(parcel, headerInt21)
                        '\u0004' -> fourthValue = ParcelReader.readInt(parcel, headerInt21)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt21)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // Arguments follow field-id order 1 through 4.
                zzbx(firstValue, secondValue, thirdValue, fourthValue)
            }

            25 -> {
                // Stays null when field 1 is absent, which makes the first check below fail.
                var activities: List<DetectedActivity>? = null

                // Fixed at false and never changed, so the second check passes only when both
                // times read from the parcel are above zero.
                val allowUnsetTimes = false
                var extras: Bundle? = null
                var time = 0L
                var elapsedTime = 0L
                var extraValue = 0

                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt22 = parcel.readInt()
                    when (headerInt22.toChar()) {
                        '\u0001' -> activities = ParcelReader.readTypedList(
                            parcel,
                            headerInt22,
                            DetectedActivity.CREATOR
                        )
                        '\u0002' -> time = ParcelReader.readLong(parcel, headerInt22)
                        '\u0003' -> elapsedTime = ParcelReader.readLong(parcel, headerInt22)
                        '\u0004' -> extraValue = ParcelReader.readInt(parcel, headerInt22)
                        '\u0005' -> extras = ParcelReader.readBundle(parcel, headerInt22)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt22)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // Created before the checks, but none of its fields is set until both checks have
                // been called.
                val result = ActivityRecognitionResult()
                // The condition is false when field 1 is missing or holds an empty list, so a
                // parcel must carry at least one DetectedActivity for this condition to be true.
                ArgumentCheck.checkArgument(
                    "Must have at least 1 detected activity",
                    activities != null && activities.size > 0
                )
                // For example, time 5 and elapsedTime 7 give true. A time of 0, which is the
                // default when field 2 is absent, gives false because allowUnsetTimes is false.
                ArgumentCheck.checkArgument(
                    "Must set times",
                    if (time > 0L && elapsedTime > 0L) true else allowUnsetTimes
                )
                // Values are copied into the result in this pairing: the list from field 1 to c, 2
                // to d_3, 3 to e, 4 to f, and 5 to g.
                result.c = activities
                result.d_3 = time
                result.e = elapsedTime
                result.f = extraValue
                result.g = extras
                result
            }

            26 -> {
                // Both ints default to 0 when their ids are absent.
                var activityType = 0
                var transitionType = 0

                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt23 = parcel.readInt()
                    when (headerInt23.toChar()) {
                        '\u0001' -> activityType = ParcelReader.readInt(parcel, headerInt23)
                        '\u0002' -> transitionType = ParcelReader.readInt(parcel, headerInt23)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt23)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // Arguments follow field ids 1 and 2.
                ActivityTransition(activityType, transitionType)
            }

            27 -> {
                // The long read from field 3 defaults to 0, as do the two ints.
                var activityType = 0
                var elapsedTime = 0L
                var transitionType = 0

                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt24 = parcel.readInt()
                    when (headerInt24.toChar()) {
                        '\u0001' -> activityType = ParcelReader.readInt(parcel, headerInt24)
                        '\u0002' -> transitionType = ParcelReader.readInt(parcel, headerInt24)
                        '\u0003' -> elapsedTime = ParcelReader.readLong(parcel, headerInt24)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt24)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // The ints from fields 1 and 2 come first, then the long from field 3.
                ActivityTransitionEvent(activityType, transitionType, elapsedTime)
            }

            28 -> {
                // All four start as null and are passed as read, with no check for an empty or
                // absent list.
                var transitions: List<ActivityTransition>? = null
                var tag: String? = null
                var clientIdentities: List<ClientIdentity>? = null
                var attributionTag: String? = null

                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt25 = parcel.readInt()
                    when (headerInt25.toChar()) {
                        '\u0001' -> transitions = ParcelReader.readTypedList(
                            parcel,
                            headerInt25,
                            ActivityTransition.CREATOR
                        )
                        '\u0002' -> tag = ParcelReader.readString(parcel, headerInt25)
                        '\u0003' -> clientIdentities = ParcelReader.readTypedList(
                            parcel,
                            headerInt25,
                            ClientIdentity.CREATOR
                        )
                        '\u0004' -> attributionTag = ParcelReader.readString(parcel, headerInt25)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt25)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // Arguments follow field-id order 1 through 4.
                ActivityTransitionRequest(transitions, tag, clientIdentities, attributionTag)
            }

            else -> {
                // Reached for every kind not matched above, so an unexpected kind reads the parcel
                // as this type rather than failing.
                var events: List<ActivityTransitionEvent>? = null
                var extras: Bundle? = null

                val header14 = ParcelReader.readHeader(parcel)

                while (parcel.dataPosition() < header14) {
                    val headerInt26 = parcel.readInt()
                    when (headerInt26.toChar()) {
                        '\u0001' -> events = ParcelReader.readTypedList(
                            parcel,
                            headerInt26,
                            ActivityTransitionEvent.CREATOR
                        )
                        '\u0002' -> extras = ParcelReader.readBundle(parcel, headerInt26)
                        else -> ParcelReader.skipUnknownField(parcel, headerInt26)
                    }
                }

                ParcelReader.finishHeader(parcel, header14)
                // The Bundle from field 2 is passed before the event list from field 1.
                ActivityTransitionResult(extras, events)
            }
        }
    }

    /**
     * Returns an array of length size filled with nulls, whose element type is the concrete class
     * chosen by kind. Callers receive it typed as Array<Any?>.
     */
    override fun newArray(size: Int): Array<Any?> {
        // Must use the same kind-to-type mapping as createFromParcel, so that the arrays hold the
        // type that method returns. Out-of-range kinds reach the else line, as they do there.
        return when (this.kind) {
            // arrayOfNulls produces an array of the named element type, and the unchecked cast
            // only changes the static type. At runtime, storing anything other than that type in
            // the array throws ArrayStoreException.
            0 -> arrayOfNulls<VersionInfoParcel>(size) as Array<Any?>
            1 -> arrayOfNulls<NavBackStackEntryState>(size) as Array<Any?>
            2 -> arrayOfNulls<ActivityResult>(size) as Array<Any?>
            3 -> arrayOfNulls<IntentSenderRequest>(size) as Array<Any?>
            4 -> arrayOfNulls<ConnectionResult>(size) as Array<Any?>
            5 -> arrayOfNulls<Feature>(size) as Array<Any?>
            6 -> arrayOfNulls<zzp>(size) as Array<Any?>
            7 -> arrayOfNulls<zzr>(size) as Array<Any?>
            8 -> arrayOfNulls<zzt>(size) as Array<Any?>
            9 -> arrayOfNulls<BitmapTeleporter>(size) as Array<Any?>
            10 -> arrayOfNulls<DataHolder>(size) as Array<Any?>
            11 -> arrayOfNulls<GeofencingRequest>(size) as Array<Any?>
            12 -> arrayOfNulls<LocationAvailability>(size) as Array<Any?>
            13 -> arrayOfNulls<LocationRequest>(size) as Array<Any?>
            14 -> arrayOfNulls<LocationResult>(size) as Array<Any?>
            15 -> arrayOfNulls<zzbj>(size) as Array<Any?>
            16 -> arrayOfNulls<LocationSettingsRequest>(size) as Array<Any?>
            17 -> arrayOfNulls<LocationSettingsResult>(size) as Array<Any?>
            18 -> arrayOfNulls<LocationSettingsStates>(size) as Array<Any?>
            19 -> arrayOfNulls<zzbo>(size) as Array<Any?>
            20 -> arrayOfNulls<zzbq>(size) as Array<Any?>
            21 -> arrayOfNulls<SleepClassifyEvent>(size) as Array<Any?>
            22 -> arrayOfNulls<SleepSegmentEvent>(size) as Array<Any?>
            23 -> arrayOfNulls<SleepSegmentRequest>(size) as Array<Any?>
            24 -> arrayOfNulls<zzbx>(size) as Array<Any?>
            25 -> arrayOfNulls<ActivityRecognitionResult>(size) as Array<Any?>
            26 -> arrayOfNulls<ActivityTransition>(size) as Array<Any?>
            27 -> arrayOfNulls<ActivityTransitionEvent>(size) as Array<Any?>
            // Kind 28 is the last explicit entry. Every other value, including negative ones, gets
            // the ActivityTransitionResult array on the next line.
            28 -> arrayOfNulls<ActivityTransitionRequest>(size) as Array<Any?>
            else -> arrayOfNulls<ActivityTransitionResult>(size) as Array<Any?>
        }
    }
}
