/*
 * Rebuilds one of thirty parcelable classes from a Parcel, with the class chosen by the integer
 * given to the constructor, so one creator class can serve many types. newArray and
 * createFromParcel branch on that same integer: both map 0 through 28 to specific classes and send
 * every other value to zzac, so the two switches must change together. Every createFromParcel
 * branch works the same way. ParcelReader.validateObjectHeader yields an end position, and a loop
 * then reads one header int per field and dispatches on the field id to a typed ParcelReader read.
 * ParcelReader.ensureAtEnd runs before the constructor receives the collected values. Fields
 * absent from the parcel keep their Java defaults, a repeated id overwrites the earlier value, and
 * ids a branch does not know go to skipUnknownField.
 */
package app.parcel3;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzc;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzeh;
import com.google.android.gms.ads.internal.client.zzfc;
import com.google.android.gms.ads.internal.client.zzft;
import com.google.android.gms.ads.internal.client.zzfv;
import com.google.android.gms.ads.internal.client.zzfx;
import com.google.android.gms.ads.internal.client.zzga;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzt;
import com.google.android.gms.ads.internal.client.zzv;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.zzj;
import com.google.android.gms.cast.framework.zzl;
import com.google.android.gms.cast.internal.zzaa;
import com.google.android.gms.cast.internal.zzac;
import com.google.android.gms.cast.zzat;
import com.google.android.gms.internal.auth_api.zbp;
import com.google.android.gms.internal.auth_api.zbu;

import java.util.ArrayList;

import km.ParcelReader;

/**
 * One instance handles one kind for its whole life, since the selector is final and nothing else
 * is stored. The class implements the raw Parcelable.Creator, so both methods return Object or
 * Object[], and any caller that needs a concrete type must cast the result itself.
 */
public final class TypedParcelCreator
        implements Parcelable.Creator {
    /**
     * Both newArray and createFromParcel read this on every call. Values 0 to 28 name specific
     * classes. Any other int, negative or larger, is not rejected and quietly lands on the zzac
     * fallback in both methods, so a wrong value only shows up as an object of an unexpected
     * class.
     */
    public final int type;

    /**
     * Stores the selector without checking it. The numbering exists only in the case labels, so
     * for example new TypedParcelCreator(5) reads CastOptions and new TypedParcelCreator(9) reads
     * NotificationOptions. Renumbering a kind means editing both switches the same way.
     */
    public TypedParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Gives an array of length size whose element class matches what createFromParcel builds for
     * the same selector, with every slot null, so it can hold the objects that method returns. For
     * example, selector 7 with size 3 yields an ImageHints[3]. A negative size goes straight to
     * the allocation and fails there with NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0: {
                return new ProxyResponse[size];
            }
            case 1: {
                return new GoogleSignInOptionsExtensionParcelable[size];
            }
            case 2: {
                return new SignInConfiguration[size];
            }
            // Selectors 3 and 4 use the imported cast.framework zzj and zzl. The zzl built by
            // selector 14 lives in another package and is written out in full, because the simple
            // name is already taken by the import.
            case 3: {
                return new zzj[size];
            }
            case 4: {
                return new zzl[size];
            }
            case 5: {
                return new CastOptions[size];
            }
            case 6: {
                return new CastMediaOptions[size];
            }
            case 7: {
                return new ImageHints[size];
            }
            case 8: {
                return new NotificationAction[size];
            }
            case 9: {
                return new NotificationOptions[size];
            }
            case 10: {
                return new AdManagerAdViewOptions[size];
            }
            case 11: {
                return new PublisherAdViewOptions[size];
            }
            case 12: {
                return new zbp[size];
            }
            case 13: {
                return new zbu[size];
            }
            case 14: {
                return new com.google.android.gms.ads.internal.zzl[size];
            }
            case 15: {
                return new zzc[size];
            }
            case 16: {
                return new zzeh[size];
            }
            case 17: {
                return new zze[size];
            }
            case 18: {
                return new zzfc[size];
            }
            case 19: {
                return new zzft[size];
            }
            case 20: {
                return new zzfv[size];
            }
            case 21: {
                return new zzfx[size];
            }
            case 22: {
                return new zzga[size];
            }
            case 23: {
                return new zzm[size];
            }
            // Written out in full because this zzr is not imported. The same fully qualified name
            // is both the array element type and the class that selector 24 constructs.
            case 24: {
                return new com.google.android.gms.ads.internal.client.zzr[size];
            }
            case 25: {
                return new zzt[size];
            }
            case 26: {
                return new zzv[size];
            }
            case 27: {
                return new zzx[size];
            }
            case 28: {
                return new zzaa[size];
            }
        }
        // Every selector without a case above ends here, not only 29. This array type must
        // therefore stay matched with the zzac object that createFromParcel builds after its
        // switch.
        return new zzac[size];
    }

    /**
     * Reads one complete object starting at the parcel's current position. Each branch below is
     * self-contained: it declares its own locals with Java defaults, walks the fields until end,
     * calls ensureAtEnd, and only then constructs the result. If any read throws, no constructor
     * has run and no partly built object is returned.
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        // Each field header carries its field id in the low 16 bits.
        switch (this.type) {
            // ProxyResponse: fields with ids 1 to 5 plus 1000. The ids are sparse, so anything
            // from 6 to 999 goes to the default and is skipped rather than treated as an error.
            case 0: {
                // The returned value is the exclusive limit for this object's fields. The loop
                // stops only when dataPosition reaches it, so it depends on every read or skip
                // below moving the position forward. A call that consumed nothing would leave the
                // loop reading the same header again.
                int end = ParcelReader.validateObjectHeader(in);
                // These defaults are what the constructor gets for fields that never appear. An
                // absent int field therefore cannot be told apart from one written with value 0.
                int intField1000 = 0;
                int intField1 = 0;
                int intField3 = 0;
                PendingIntent pendingIntent = null;
                Bundle bundle = null;
                byte[] bytes = null;
                // Each pass consumes one header int and then one field body. For example, if ids 1
                // and 5 are present and 3 is absent, intField3 stays 0 and is still passed to the
                // constructor.
                while (in.dataPosition() < end) {
                    // The full header, not just the masked id, is passed to the ParcelReader call
                    // for that field. If an id repeats, the later occurrence overwrites the local,
                    // so the last value in the parcel wins.
                    int header = in.readInt();
                    // Worked example: a header of 0x000803E8 masks to 0x03E8, which is 1000, and
                    // is routed to the field 1000 case. A header of 0x00000001 masks to 1.
                    switch (header & 65535) {
                        case 1: {
                            intField1 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 2: {
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(in, header, PendingIntent.CREATOR);
                            break;
                        }
                        case 3: {
                            intField3 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 4: {
                            bundle = ParcelReader.createBundle(in, header);
                            break;
                        }
                        case 5: {
                            bytes = ParcelReader.createByteArray(in, header);
                            break;
                        }
                        case 1000: {
                            intField1000 = ParcelReader.readInt(in, header);
                            break;
                        }
                        // Unknown ids are handed to ParcelReader to be skipped, so the position
                        // still lands on the next header. As the last label, this case needs no
                        // break.
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                // Called once the loop has exited, with the same end value and before any
                // constructor runs. The object is built only if this call returns normally.
                ParcelReader.ensureAtEnd(in, end);
                // Argument order is not field id order here: field 1000 comes first, then 1
                // through 5. intField1000 and intField1 are both ints, so swapping them would
                // still compile and would silently exchange the two values.
                return new ProxyResponse(intField1000, intField1, pendingIntent, intField3, bundle, bytes);
            }
            // GoogleSignInOptionsExtensionParcelable: ints at ids 1 and 2 and a Bundle at id 3.
            // They are passed to the constructor in id order, even though the Bundle local is
            // declared first.
            case 1: {
                int end = ParcelReader.validateObjectHeader(in);
                Bundle bundle = null;
                int intField1 = 0;
                int intField2 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 1: {
                            intField1 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 2: {
                            intField2 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 3: {
                            bundle = ParcelReader.createBundle(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new GoogleSignInOptionsExtensionParcelable(intField1, intField2, bundle);
            }
            // SignInConfiguration reads only ids 2 and 5. Ids 1, 3 and 4, if present, fall to the
            // default and are skipped, so the constructor gets only the string and the nested
            // GoogleSignInOptions.
            case 2: {
                int end = ParcelReader.validateObjectHeader(in);
                String stringField2 = null;
                GoogleSignInOptions googleSignInOptions = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 2: {
                            stringField2 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 5: {
                            googleSignInOptions = (GoogleSignInOptions) ParcelReader.createParcelable(in, header, GoogleSignInOptions.CREATOR);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new SignInConfiguration(stringField2, googleSignInOptions);
            }
            // zzj: a single boolean at id 2, false unless present. CastOptions reads its field 17
            // through zzj.CREATOR and casts the result to this class.
            case 3: {
                int end = ParcelReader.validateObjectHeader(in);
                boolean boolField2 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 2: {
                            boolField2 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzj(boolField2);
            }
            // zzl: a single int at id 2, 0 unless present. This is the cast.framework zzl, which
            // CastOptions also reads as field 18; it is not the ads zzl built by selector 14.
            case 4: {
                int end = ParcelReader.validateObjectHeader(in);
                int intField2 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 2: {
                            intField2 = ParcelReader.readInt(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzl(intField2);
            }
            // CastOptions recognises ids 2 to 20. The locals are grouped by type rather than by
            // id. The constructor receives them in id order with id 15 left out, giving 18
            // arguments; for example, doubleField9 sits between boolField8 and boolField10.
            case 5: {
                int end = ParcelReader.validateObjectHeader(in);
                boolean boolField4 = false;
                boolean boolField6 = false;
                boolean boolField8 = false;
                boolean boolField10 = false;
                boolean boolField11 = false;
                boolean boolField12 = false;
                boolean boolField14 = false;
                boolean boolField16 = false;
                boolean boolField19 = false;
                boolean boolField20 = false;
                String stringField2 = null;
                // createList produces a raw ArrayList, so the element types of ids 3 and 13 are
                // not checked here. Whatever the reader returns is passed to the constructor
                // unchanged.
                ArrayList listField3 = null;
                LaunchOptions launchOptions = null;
                CastMediaOptions castMediaOptions = null;
                ArrayList listField13 = null;
                zzj parcelable17 = null;
                zzl parcelable18 = null;
                double doubleField9 = 0.0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 2: {
                            stringField2 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 3: {
                            listField3 = ParcelReader.createList(in, header);
                            break;
                        }
                        case 4: {
                            boolField4 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 5: {
                            // Ids 5 and 7 hold nested objects. Each is decoded by its own CREATOR
                            // inside this field's body, and the result is cast to the declared
                            // local type.
                            launchOptions = (LaunchOptions) ParcelReader.createParcelable(in, header, LaunchOptions.CREATOR);
                            break;
                        }
                        case 6: {
                            boolField6 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 7: {
                            castMediaOptions = (CastMediaOptions) ParcelReader.createParcelable(in, header, CastMediaOptions.CREATOR);
                            break;
                        }
                        case 8: {
                            boolField8 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 9: {
                            doubleField9 = ParcelReader.readDouble(in, header);
                            break;
                        }
                        case 10: {
                            boolField10 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 11: {
                            boolField11 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 12: {
                            boolField12 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 13: {
                            listField13 = ParcelReader.createList(in, header);
                            break;
                        }
                        case 14: {
                            boolField14 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        // Id 15 must still be read even though its value is not used. Without the
                        // read, the break would leave the position at the start of the field body,
                        // and the next pass would take that body as a header.
                        case 15: {
                            // Read and discarded.
                            ParcelReader.readInt(in, header);
                            break;
                        }
                        case 16: {
                            boolField16 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 17: {
                            // Ids 17 and 18 rebuild nested zzj and zzl values through their
                            // CREATOR fields. If either id is absent, null is passed for it.
                            parcelable17 = (zzj) ParcelReader.createParcelable(in, header, zzj.CREATOR);
                            break;
                        }
                        case 18: {
                            parcelable18 = (zzl) ParcelReader.createParcelable(in, header, zzl.CREATOR);
                            break;
                        }
                        case 19: {
                            boolField19 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 20: {
                            boolField20 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new CastOptions(stringField2, listField3, boolField4, launchOptions, boolField6, castMediaOptions, boolField8, doubleField9, boolField10, boolField11, boolField12, listField13, boolField14, boolField16, parcelable17, parcelable18, boolField19, boolField20);
            }
            // CastMediaOptions: strings at ids 2 and 3, a binder at 4, a nested
            // NotificationOptions at 5, and booleans at 6 and 7. This switch uses continue instead
            // of break, which changes where id 7 is handled.
            case 6: {
                int end = ParcelReader.validateObjectHeader(in);
                boolean boolField6 = false;
                boolean boolField7 = false;
                String stringField2 = null;
                String stringField3 = null;
                IBinder binder = null;
                NotificationOptions notificationOptions = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // Java matches case labels by value, so placing default first does not make it
                    // win. Every labelled case except 7 ends with continue and returns to the loop
                    // test. Case 7 has no body, so it falls out of the switch to the read that
                    // follows.
                    switch (header & 65535) {
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                            continue;
                        }
                        case 2: {
                            stringField2 = ParcelReader.createString(in, header);
                            continue;
                        }
                        case 3: {
                            stringField3 = ParcelReader.createString(in, header);
                            continue;
                        }
                        case 4: {
                            // readIBinder returns the raw IBinder for id 4. No interface is
                            // attached in this code, and the constructor receives the binder as
                            // read.
                            binder = ParcelReader.readIBinder(in, header);
                            continue;
                        }
                        case 5: {
                            notificationOptions = (NotificationOptions) ParcelReader.createParcelable(in, header, NotificationOptions.CREATOR);
                            continue;
                        }
                        case 6: {
                            boolField6 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 7: 
                    }
                    // Only id 7 reaches this read, because every other path ends in continue. A
                    // new case whose statements run out of the switch without continue would also
                    // reach this line and store a boolean read from its own field body.
                    boolField7 = ParcelReader.readBoolean(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new CastMediaOptions(stringField2, stringField3, binder, notificationOptions, boolField6, boolField7);
            }
            // ImageHints: three ints at ids 2, 3 and 4, using the same continue pattern. Id 4 is
            // the one read after the switch, and it stays 0 if missing.
            case 7: {
                int end = ParcelReader.validateObjectHeader(in);
                int intField2 = 0;
                int intField3 = 0;
                int intField4 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                            continue;
                        }
                        case 2: {
                            intField2 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 3: {
                            intField3 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 4: 
                    }
                    intField4 = ParcelReader.readInt(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new ImageHints(intField2, intField3, intField4);
            }
            // NotificationAction: ids 2, 3 and 4. There is no default label. Each handled id
            // continues the loop, and any other id leaves the switch and is skipped by the call
            // after it.
            case 8: {
                int end = ParcelReader.validateObjectHeader(in);
                String stringField2 = null;
                int intField3 = 0;
                String stringField4 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 2: {
                            stringField2 = ParcelReader.createString(in, header);
                            continue;
                        }
                        case 3: {
                            intField3 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 4: {
                            stringField4 = ParcelReader.createString(in, header);
                            continue;
                        }
                    }
                    // Reached only for ids other than 2, 3 and 4, because every named case
                    // continues. This call does the job a default label does in the other
                    // branches.
                    ParcelReader.skipUnknownField(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new NotificationAction(stringField2, intField3, stringField4);
            }
            // NotificationOptions reads ids 2 to 35: a list at 2, an int array at 3, a long at 4,
            // a string at 5, twenty-seven ints at 6 to 32, a binder at 33 and booleans at 34 and
            // 35. The constructor takes all 34 values in id order.
            case 9: {
                int end = ParcelReader.validateObjectHeader(in);
                int intField6 = 0;
                int intField7 = 0;
                int intField8 = 0;
                int intField9 = 0;
                int intField10 = 0;
                int intField11 = 0;
                int intField12 = 0;
                int intField13 = 0;
                int intField14 = 0;
                int intField15 = 0;
                int intField16 = 0;
                int intField17 = 0;
                int intField18 = 0;
                int intField19 = 0;
                int intField20 = 0;
                int intField21 = 0;
                int intField22 = 0;
                int intField23 = 0;
                int intField24 = 0;
                int intField25 = 0;
                int intField26 = 0;
                int intField27 = 0;
                int intField28 = 0;
                int intField29 = 0;
                int intField30 = 0;
                int intField31 = 0;
                int intField32 = 0;
                boolean boolField34 = false;
                boolean boolField35 = false;
                ArrayList listField2 = null;
                // If id 3 is absent, the constructor receives null for the int array rather than
                // an empty one.
                int[] intArray = null;
                String stringField5 = null;
                IBinder binder = null;
                // Declared last among the locals but passed third, right after the int array,
                // because the constructor follows id order and this is id 4.
                long longField4 = 0L;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 2: {
                            listField2 = ParcelReader.createList(in, header);
                            break;
                        }
                        case 3: {
                            intArray = ParcelReader.createIntArray(in, header);
                            break;
                        }
                        case 4: {
                            longField4 = ParcelReader.readLong(in, header);
                            break;
                        }
                        case 5: {
                            stringField5 = ParcelReader.createString(in, header);
                            break;
                        }
                        // Ids 6 to 32 are plain ints read the same way, each into its own local. A
                        // change to any one id must be mirrored both here and at the matching
                        // constructor position.
                        case 6: {
                            intField6 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 7: {
                            intField7 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 8: {
                            intField8 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 9: {
                            intField9 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 10: {
                            intField10 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 11: {
                            intField11 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 12: {
                            intField12 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 13: {
                            intField13 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 14: {
                            intField14 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 15: {
                            intField15 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 16: {
                            intField16 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 17: {
                            intField17 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 18: {
                            intField18 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 19: {
                            intField19 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 20: {
                            intField20 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 21: {
                            intField21 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 22: {
                            intField22 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 23: {
                            intField23 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 24: {
                            intField24 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 25: {
                            intField25 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 26: {
                            intField26 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 27: {
                            intField27 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 28: {
                            intField28 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 29: {
                            intField29 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 30: {
                            intField30 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 31: {
                            intField31 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 32: {
                            intField32 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 33: {
                            binder = ParcelReader.readIBinder(in, header);
                            break;
                        }
                        case 34: {
                            boolField34 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 35: {
                            boolField35 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                // Arguments follow ids 2 through 35 exactly, with 27 consecutive ints between
                // stringField5 and binder. Inserting or removing one shifts every later int into
                // the wrong parameter while the code still compiles.
                return new NotificationOptions(listField2, intArray, longField4, stringField5, intField6, intField7, intField8, intField9, intField10, intField11, intField12, intField13, intField14, intField15, intField16, intField17, intField18, intField19, intField20, intField21, intField22, intField23, intField24, intField25, intField26, intField27, intField28, intField29, intField30, intField31, intField32, binder, boolField34, boolField35);
            }
            // AdManagerAdViewOptions: a single boolean at id 1, handled by the case that falls out
            // of the switch. Every other id is skipped, and the value stays false if id 1 is
            // missing.
            case 10: {
                int end = ParcelReader.validateObjectHeader(in);
                boolean boolField1 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                            continue;
                        }
                        case 1: 
                    }
                    boolField1 = ParcelReader.readBoolean(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new AdManagerAdViewOptions(boolField1);
            }
            // PublisherAdViewOptions: a boolean at id 1 and binders at ids 2 and 3. The
            // constructor takes the boolean, then the id 2 binder, then the id 3 binder,
            // regardless of declaration order.
            case 11: {
                int end = ParcelReader.validateObjectHeader(in);
                IBinder binderField2 = null;
                boolean boolField1 = false;
                IBinder binderField3 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 1: {
                            boolField1 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 2: {
                            binderField2 = ParcelReader.readIBinder(in, header);
                            break;
                        }
                        case 3: {
                            binderField3 = ParcelReader.readIBinder(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new PublisherAdViewOptions(boolField1, binderField2, binderField3);
            }
            // zbp: a single nested Credential at id 1. There is no default label; id 1 continues
            // the loop, and every other id leaves the switch to be skipped.
            case 12: {
                int end = ParcelReader.validateObjectHeader(in);
                Credential credential = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 1: {
                            // Credential.CREATOR decodes the nested object inside this field's
                            // body. If id 1 never appears, zbp is constructed with null.
                            credential = (Credential) ParcelReader.createParcelable(in, header, Credential.CREATOR);
                            continue;
                        }
                    }
                    ParcelReader.skipUnknownField(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zbp(credential);
            }
            // zbu reads exactly the same layout as zbp, a Credential at id 1, and differs only in
            // the class it constructs. Merging the two branches would still need the selector to
            // pick the result class.
            case 13: {
                int end = ParcelReader.validateObjectHeader(in);
                Credential credential = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 1: {
                            credential = (Credential) ParcelReader.createParcelable(in, header, Credential.CREATOR);
                            continue;
                        }
                    }
                    ParcelReader.skipUnknownField(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zbu(credential);
            }
            // The ads zzl: booleans at ids 2, 3, 5, 8, 9 and 10, a string at 4, a float at 6 and
            // an int at 7. Id 10 is the case that falls out of the switch.
            case 14: {
                int end = ParcelReader.validateObjectHeader(in);
                boolean boolField2 = false;
                boolean boolField3 = false;
                boolean boolField5 = false;
                int intField7 = 0;
                boolean boolField8 = false;
                boolean boolField9 = false;
                boolean boolField10 = false;
                float floatField6 = 0.0f;
                String stringField4 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                            continue;
                        }
                        case 2: {
                            boolField2 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 3: {
                            boolField3 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 4: {
                            stringField4 = ParcelReader.createString(in, header);
                            continue;
                        }
                        case 5: {
                            boolField5 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 6: {
                            // The float local starts at 0.0f, and that is what the constructor
                            // receives when id 6 is missing.
                            floatField6 = ParcelReader.readFloat(in, header);
                            continue;
                        }
                        case 7: {
                            intField7 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 8: {
                            boolField8 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 9: {
                            boolField9 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 10: 
                    }
                    // Only id 10 gets here; all other labelled ids and the default end in
                    // continue.
                    boolField10 = ParcelReader.readBoolean(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                // Nine arguments in id order 2 through 10. The mix of types catches most
                // reorderings at compile time, but not swaps among the six boolean arguments.
                return new com.google.android.gms.ads.internal.zzl(boolField2, boolField3, stringField4, boolField5, floatField6, intField7, boolField8, boolField9, boolField10);
            }
            // zzc: strings at ids 1 and 2. The same class appears nested as id 19 of the zzm
            // branch, where it is read through zzc.CREATOR.
            case 15: {
                int end = ParcelReader.validateObjectHeader(in);
                String stringField1 = null;
                String stringField2 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 1: {
                            stringField1 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 2: {
                            stringField2 = ParcelReader.createString(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzc(stringField1, stringField2);
            }
            // zzeh: a single int at id 2, read by the case that falls out of the switch; all other
            // ids are skipped.
            case 16: {
                int end = ParcelReader.validateObjectHeader(in);
                int intField2 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                            continue;
                        }
                        case 2: 
                    }
                    intField2 = ParcelReader.readInt(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzeh(intField2);
            }
            // zze: an int at id 1, strings at 2 and 3, a nested zze at 4 and a binder at 5.
            // Because id 4 is read through zze.CREATOR, one object of this class can contain
            // another, and each nested level has its own header and end.
            case 17: {
                int end = ParcelReader.validateObjectHeader(in);
                String stringField2 = null;
                String stringField3 = null;
                zze parcelable4 = null;
                IBinder binder = null;
                int intField1 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 1: {
                            intField1 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 2: {
                            stringField2 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 3: {
                            stringField3 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 4: {
                            // The nested value is fully decoded before the outer object is
                            // constructed, so a chain is built innermost first. Its depth is
                            // limited only by what the parcel contains.
                            parcelable4 = (zze) ParcelReader.createParcelable(in, header, zze.CREATOR);
                            break;
                        }
                        case 5: {
                            binder = ParcelReader.readIBinder(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zze(intField1, stringField2, stringField3, parcelable4, binder);
            }
            // zzfc: ints at ids 1 and 2 and a string at 3. They are passed in id order even though
            // the string local is declared first.
            case 18: {
                int end = ParcelReader.validateObjectHeader(in);
                String stringField3 = null;
                int intField1 = 0;
                int intField2 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 1: {
                            intField1 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 2: {
                            intField2 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 3: {
                            stringField3 = ParcelReader.createString(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzfc(intField1, intField2, stringField3);
            }
            // zzft: a string at id 1, an int at 2, a nested zzm at 3 and an int at 4. The nested
            // zzm is decoded entirely by zzm.CREATOR inside this field. The locals are declared
            // out of order, but the constructor follows ids 1 to 4.
            case 19: {
                int end = ParcelReader.validateObjectHeader(in);
                int intField2 = 0;
                String stringField1 = null;
                zzm parcelable3 = null;
                int intField4 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 1: {
                            stringField1 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 2: {
                            intField2 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 3: {
                            parcelable3 = (zzm) ParcelReader.createParcelable(in, header, zzm.CREATOR);
                            break;
                        }
                        case 4: {
                            intField4 = ParcelReader.readInt(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzft(stringField1, intField2, parcelable3, intField4);
            }
            // zzfv: ints at ids 1 and 2, both 0 when missing.
            case 20: {
                int end = ParcelReader.validateObjectHeader(in);
                int intField1 = 0;
                int intField2 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 1: {
                            intField1 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 2: {
                            intField2 = ParcelReader.readInt(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzfv(intField1, intField2);
            }
            // zzfx: a single string at id 15; ids 1 to 14 and all others are skipped. The mask is
            // written with the constant first here, which gives the same id as header & 65535.
            case 21: {
                int end = ParcelReader.validateObjectHeader(in);
                String stringField15 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (65535 & header) {
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                            continue;
                        }
                        case 15: 
                    }
                    stringField15 = ParcelReader.createString(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzfx(stringField15);
            }
            // zzga: booleans at ids 2, 3 and 4; id 1, if present, is skipped.
            case 22: {
                int end = ParcelReader.validateObjectHeader(in);
                boolean boolField2 = false;
                boolean boolField3 = false;
                boolean boolField4 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 2: {
                            boolField2 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 3: {
                            boolField3 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 4: {
                            boolField4 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzga(boolField2, boolField3, boolField4);
            }
            // zzm has 27 fields with ids 1 to 27, and every id in that range is used. The locals
            // are grouped by type, but the constructor takes them strictly by id, so the argument
            // list is the reference for which local holds which id.
            case 23: {
                int end = ParcelReader.validateObjectHeader(in);
                long longField2 = 0L;
                long longField26 = 0L;
                long longField27 = 0L;
                int intField1 = 0;
                int intField4 = 0;
                boolean boolField6 = false;
                int intField7 = 0;
                boolean boolField8 = false;
                boolean boolField18 = false;
                int intField20 = 0;
                int intField23 = 0;
                int intField25 = 0;
                Bundle bundleField3 = null;
                ArrayList listField5 = null;
                String stringField9 = null;
                // Ids 10, 11 and 19 are nested objects, decoded by zzfx.CREATOR, the platform
                // Location.CREATOR and zzc.CREATOR.
                zzfx parcelable10 = null;
                Location location = null;
                String stringField12 = null;
                Bundle bundleField13 = null;
                Bundle bundleField14 = null;
                ArrayList listField15 = null;
                String stringField16 = null;
                String stringField17 = null;
                zzc parcelable19 = null;
                String stringField21 = null;
                ArrayList listField22 = null;
                String stringField24 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // Uses the continue pattern: ids 1 to 26 and the default all continue, and
                    // only 27 falls out of the switch to the readLong after it.
                    switch (65535 & header) {
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                            continue;
                        }
                        case 1: {
                            intField1 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 2: {
                            longField2 = ParcelReader.readLong(in, header);
                            continue;
                        }
                        case 3: {
                            bundleField3 = ParcelReader.createBundle(in, header);
                            continue;
                        }
                        case 4: {
                            intField4 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 5: {
                            listField5 = ParcelReader.createList(in, header);
                            continue;
                        }
                        case 6: {
                            boolField6 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 7: {
                            intField7 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 8: {
                            boolField8 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 9: {
                            stringField9 = ParcelReader.createString(in, header);
                            continue;
                        }
                        case 10: {
                            parcelable10 = (zzfx) ParcelReader.createParcelable(in, header, zzfx.CREATOR);
                            continue;
                        }
                        case 11: {
                            location = (Location) ParcelReader.createParcelable(in, header, Location.CREATOR);
                            continue;
                        }
                        case 12: {
                            stringField12 = ParcelReader.createString(in, header);
                            continue;
                        }
                        case 13: {
                            bundleField13 = ParcelReader.createBundle(in, header);
                            continue;
                        }
                        case 14: {
                            bundleField14 = ParcelReader.createBundle(in, header);
                            continue;
                        }
                        case 15: {
                            listField15 = ParcelReader.createList(in, header);
                            continue;
                        }
                        case 16: {
                            stringField16 = ParcelReader.createString(in, header);
                            continue;
                        }
                        case 17: {
                            stringField17 = ParcelReader.createString(in, header);
                            continue;
                        }
                        case 18: {
                            boolField18 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 19: {
                            parcelable19 = (zzc) ParcelReader.createParcelable(in, header, zzc.CREATOR);
                            continue;
                        }
                        case 20: {
                            intField20 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 21: {
                            stringField21 = ParcelReader.createString(in, header);
                            continue;
                        }
                        case 22: {
                            listField22 = ParcelReader.createList(in, header);
                            continue;
                        }
                        case 23: {
                            intField23 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 24: {
                            stringField24 = ParcelReader.createString(in, header);
                            continue;
                        }
                        case 25: {
                            intField25 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 26: {
                            longField26 = ParcelReader.readLong(in, header);
                            continue;
                        }
                        case 27: 
                    }
                    // Only id 27 reaches this read; without it, longField27 stays 0L.
                    longField27 = ParcelReader.readLong(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                // The 27 arguments run in id order 1 to 27. Many neighbours share a type, such as
                // the strings at 16 and 17 or the Bundles at 13 and 14, so swapping them would
                // compile and go unnoticed.
                return new zzm(intField1, longField2, bundleField3, intField4, listField5, boolField6, intField7, boolField8, stringField9, parcelable10, location, stringField12, bundleField13, bundleField14, listField15, stringField16, stringField17, boolField18, parcelable19, intField20, stringField21, listField22, intField23, stringField24, intField25, longField26, longField27);
            }
            // zzr reads ids 2 to 16, and id 1 is skipped. Field 8 is an array of zzr itself, so a
            // zzr can hold further zzr objects. Id 16 is the one handled after the switch.
            case 24: {
                int end = ParcelReader.validateObjectHeader(in);
                int intField3 = 0;
                int intField4 = 0;
                boolean boolField5 = false;
                int intField6 = 0;
                int intField7 = 0;
                boolean boolField9 = false;
                boolean boolField10 = false;
                boolean boolField11 = false;
                boolean boolField12 = false;
                boolean boolField13 = false;
                boolean boolField14 = false;
                boolean boolField15 = false;
                boolean boolField16 = false;
                String stringField2 = null;
                com.google.android.gms.ads.internal.client.zzr[] arrayField8 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                            continue;
                        }
                        case 2: {
                            stringField2 = ParcelReader.createString(in, header);
                            continue;
                        }
                        case 3: {
                            intField3 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 4: {
                            intField4 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 5: {
                            boolField5 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 6: {
                            intField6 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 7: {
                            intField7 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        case 8: {
                            // createTypedArray builds the array with zzr.CREATOR. The cast names
                            // the fully qualified zzr array type because that zzr is not imported.
                            arrayField8 = (com.google.android.gms.ads.internal.client.zzr[]) ParcelReader.createTypedArray(in, header, com.google.android.gms.ads.internal.client.zzr.CREATOR);
                            continue;
                        }
                        case 9: {
                            boolField9 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 10: {
                            boolField10 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 11: {
                            boolField11 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 12: {
                            boolField12 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 13: {
                            boolField13 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 14: {
                            boolField14 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 15: {
                            boolField15 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        case 16: 
                    }
                    // Reached only for id 16; when it is absent, the flag stays false.
                    boolField16 = ParcelReader.readBoolean(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                // Fifteen arguments in id order 2 to 16. The eight booleans for ids 9 to 16 are
                // consecutive, so their order here must match the constructor exactly, because the
                // compiler cannot catch a swap.
                return new com.google.android.gms.ads.internal.client.zzr(stringField2, intField3, intField4, boolField5, intField6, intField7, arrayField8, boolField9, boolField10, boolField11, boolField12, boolField13, boolField14, boolField15, boolField16);
            }
            // zzt: ints at ids 1 and 2, a string at 3 and a long at 4, passed in id order.
            case 25: {
                int end = ParcelReader.validateObjectHeader(in);
                long longField4 = 0L;
                String stringField3 = null;
                int intField1 = 0;
                int intField2 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 1: {
                            intField1 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 2: {
                            intField2 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 3: {
                            stringField3 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 4: {
                            longField4 = ParcelReader.readLong(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzt(intField1, intField2, stringField3, longField4);
            }
            // zzv: a string at id 1, a long at 2, a nested zze at 3, a Bundle at 4 and strings at
            // 5 to 8. The four trailing strings are consecutive and share a type, so their order
            // in the constructor call is all that ties each one to its id.
            case 26: {
                int end = ParcelReader.validateObjectHeader(in);
                String stringField1 = null;
                zze parcelable3 = null;
                Bundle bundle = null;
                String stringField5 = null;
                String stringField6 = null;
                String stringField7 = null;
                String stringField8 = null;
                long longField2 = 0L;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 1: {
                            stringField1 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 2: {
                            longField2 = ParcelReader.readLong(in, header);
                            break;
                        }
                        case 3: {
                            parcelable3 = (zze) ParcelReader.createParcelable(in, header, zze.CREATOR);
                            break;
                        }
                        case 4: {
                            bundle = ParcelReader.createBundle(in, header);
                            break;
                        }
                        case 5: {
                            stringField5 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 6: {
                            stringField6 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 7: {
                            stringField7 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 8: {
                            stringField8 = ParcelReader.createString(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzv(stringField1, longField2, parcelable3, bundle, stringField5, stringField6, stringField7, stringField8);
            }
            // zzx: a single int at id 2, read by the case that falls out of the switch. It has the
            // same layout as selector 16 but builds a different class.
            case 27: {
                int end = ParcelReader.validateObjectHeader(in);
                int intField2 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                            continue;
                        }
                        case 2: 
                    }
                    intField2 = ParcelReader.readInt(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzx(intField2);
            }
            // zzaa: an int at id 2, booleans at 3, 4 and 10, and strings at 5 to 9, all passed to
            // the constructor in id order; id 1 is skipped.
            case 28: {
                int end = ParcelReader.validateObjectHeader(in);
                int intField2 = 0;
                boolean boolField3 = false;
                boolean boolField4 = false;
                boolean boolField10 = false;
                String stringField5 = null;
                String stringField6 = null;
                String stringField7 = null;
                String stringField8 = null;
                String stringField9 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 65535) {
                        case 2: {
                            intField2 = ParcelReader.readInt(in, header);
                            break;
                        }
                        case 3: {
                            boolField3 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 4: {
                            boolField4 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        case 5: {
                            stringField5 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 6: {
                            stringField6 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 7: {
                            stringField7 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 8: {
                            stringField8 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 9: {
                            stringField9 = ParcelReader.createString(in, header);
                            break;
                        }
                        case 10: {
                            boolField10 = ParcelReader.readBoolean(in, header);
                            break;
                        }
                        default: {
                            ParcelReader.skipUnknownField(in, header);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new zzaa(intField2, boolField3, boolField4, stringField5, stringField6, stringField7, stringField8, stringField9, boolField10);
            }
        }
        // Reached whenever no case above matched the selector, which covers 29 and every other
        // value outside 0 to 28; it pairs with the zzac array from newArray. Ids 2 to 8 are read,
        // and id 1 is skipped.
        int end = ParcelReader.validateObjectHeader(in);
        double doubleField2 = 0.0;
        ApplicationMetadata applicationMetadata = null;
        zzat parcelable7 = null;
        boolean boolField3 = false;
        int intField4 = 0;
        int intField6 = 0;
        double doubleField8 = 0.0;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            switch (header & 65535) {
                case 2: {
                    doubleField2 = ParcelReader.readDouble(in, header);
                    break;
                }
                // The default sits among the cases, but matching is by value, so its position does
                // not matter. It has its own break, so it never runs on into case 3.
                default: {
                    ParcelReader.skipUnknownField(in, header);
                    break;
                }
                case 3: {
                    boolField3 = ParcelReader.readBoolean(in, header);
                    break;
                }
                case 4: {
                    intField4 = ParcelReader.readInt(in, header);
                    break;
                }
                case 5: {
                    // Id 5 is a nested ApplicationMetadata and id 7 a nested zzat, each decoded by
                    // its own CREATOR and null if absent.
                    applicationMetadata = (ApplicationMetadata) ParcelReader.createParcelable(in, header, ApplicationMetadata.CREATOR);
                    break;
                }
                case 6: {
                    intField6 = ParcelReader.readInt(in, header);
                    break;
                }
                case 7: {
                    parcelable7 = (zzat) ParcelReader.createParcelable(in, header, zzat.CREATOR);
                    break;
                }
                // As the last label, this case needs no break. A case added after it would need
                // one, or id 8 would run on into it.
                case 8: {
                    doubleField8 = ParcelReader.readDouble(in, header);
                }
            }
        }
        ParcelReader.ensureAtEnd(in, end);
        // Unlike the other branches, zzac is created with its no-argument constructor. The seven
        // values are then stored directly into its fields, in id order 2 to 8, after ensureAtEnd
        // has returned.
        zzac zzac2 = new zzac();
        zzac2.c = doubleField2;
        zzac2.d_3 = boolField3;
        zzac2.e = intField4;
        zzac2.f = applicationMetadata;
        zzac2.g = intField6;
        zzac2.h = parcelable7;
        zzac2.i = doubleField8;
        return zzac2;
    }
}
