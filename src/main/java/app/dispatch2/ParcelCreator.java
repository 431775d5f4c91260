/*
 * Rebuilds one of twenty-nine Parcelable classes from a Parcel, with the class chosen by the
 * integer given to the constructor, and writes GetServiceRequest in the field-numbered form that
 * case 6 reads back. Most createFromParcel branches follow one pattern. They get an end position
 * from ParcelReader.readHeader, loop while the parcel position is below it, and read one int
 * header per field. The low 16 bits of that header are the field id, which picks the ParcelReader
 * call that receives the header. After the loop they call ensureAtEnd with the same end and pass
 * the gathered locals to the target constructor. newArray uses the same numbering, so the two
 * switches must always map each number to the same class.
 */
package app.dispatch2;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.beloo.widget.chipslayoutmanager.cache.CacheParcelableContainer;
import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zax;
import com.google.android.gms.common.internal.zzai;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.location.places.PlaceReport;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.TreeSet;

import org.slf4j.helpers.d;

import serialization.ParcelReader;

/**
 * One creator class serves many Parcelable types. A type keeps its own instance, built with its
 * own number, as its CREATOR.
 */
public final class ParcelCreator implements Parcelable.Creator {
   /**
    * Selects the branch in both createFromParcel and newArray. It is final, so one instance only
    * ever produces one class. Numbers 0 to 28 have explicit cases, and every other value, negative
    * ones included, falls to the TokenData default.
    */
   public final int type;

   /**
    * The number is not range-checked here. An unexpected value does not fail, and yields TokenData
    * objects instead.
    */
   public ParcelCreator(int type) {
      this.type = type;
   }

   /**
    * The field ids written here are 1 to 8 and 10 to 15, with no 9. They are the same ids that
    * case 6 of createFromParcel reads, and in the same meaning, so a field added or renumbered
    * here needs the matching case added there. The flags argument is only forwarded to the d.M and
    * d.I calls.
    */
   public static void writeGetServiceRequest(GetServiceRequest request, Parcel parcel, int flags) {
      // The int kept in start is handed back to d.Q as the last step. Every field write must sit
      // between the two calls, and a write placed after d.Q falls outside that pair.
      int start = d.P(parcel, 20293);
      int value = request.c;
      // Each plain int field is preceded by a d.O call with its id and 4, then written with
      // parcel.writeInt. Ids 2, 3 and 13 below repeat the pattern.
      d.O(parcel, 1, 4);
      parcel.writeInt(value);
      value = request.d;
      d.O(parcel, 2, 4);
      parcel.writeInt(value);
      value = request.e;
      d.O(parcel, 3, 4);
      parcel.writeInt(value);
      d.J(parcel, 4, request.f, false);
      d.C(parcel, 5, request.g);
      d.M(parcel, 6, request.h, flags);
      d.A(parcel, 7, request.i);
      d.I(parcel, 8, request.j, flags, false);
      d.M(parcel, 10, request.k, flags);
      d.M(parcel, 11, request.l, flags);
      // Booleans take the same path as ints and go out as 1 for true or 0 for false. That matches
      // readBoolean in case 6 for ids 12 and 14.
      boolean flag = request.m;
      d.O(parcel, 12, 4);
      parcel.writeInt(flag ? 1 : 0);
      value = request.n;
      d.O(parcel, 13, 4);
      parcel.writeInt(value);
      flag = request.o;
      d.O(parcel, 14, 4);
      parcel.writeInt(flag ? 1 : 0);
      d.J(parcel, 15, request.p, false);
      d.Q(parcel, start);
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch(type) {
      case 0: {
         // The returned end position bounds the loop below. A parcel whose end equals its current
         // position runs no iterations, and the object is built from the default values of the
         // locals.
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         int field2 = 0;
         int field3 = 0;
         Scope[] scopes = null;

         // The loop keeps reading while dataPosition is below end. Each ParcelReader call is
         // expected to advance the position past its field, and a call that did not would leave
         // the loop spinning on the same header.
         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header. For example, a header of
            // 0x00080003 gives field id 3 and the upper half is ignored here, though the full
            // header is still passed on to the reader call.
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        // Ids this branch does not list are handed to skipField rather than read.
                        // The loop therefore continues with the next field instead of misreading
                        // the unknown one.
                        ParcelReader.skipField(parcel, header);
                     } else {
                        scopes = (Scope[])ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                     }
                  } else {
                     field3 = ParcelReader.readInt(parcel, header);
                  }
               } else {
                  field2 = ParcelReader.readInt(parcel, header);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         // This runs with the same end that bounded the loop, after every field has been consumed.
         // The check uses the final position, not the number of fields seen.
         ParcelReader.ensureAtEnd(parcel, end);
         // If an id appears twice, the later value has overwritten the earlier local. A missing
         // field leaves 0 or null in the constructor call.
         return new zax(field1, field2, field3, scopes);
      }
      // Field ids 1 to 5 are read in that order, but the constructor takes them as 1, 4, 5, 2, 3.
      // The two booleans go last, so the argument order must not be aligned with the id order.
      case 1: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         int field4 = 0;
         int field5 = 0;
         boolean field2 = false;
         boolean field3 = false;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        if(fieldId != 5) {
                           ParcelReader.skipField(parcel, header);
                        } else {
                           field5 = ParcelReader.readInt(parcel, header);
                        }
                     } else {
                        field4 = ParcelReader.readInt(parcel, header);
                     }
                  } else {
                     field3 = ParcelReader.readBoolean(parcel, header);
                  }
               } else {
                  field2 = ParcelReader.readBoolean(parcel, header);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new RootTelemetryConfiguration(field1, field4, field5, field2, field3);
      }
      // This is a single-field type: id 1 is an int and everything else is skipped. An empty
      // parcel yields a zzai built from 0.
      case 2: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if((char)header != 1) {
               ParcelReader.skipField(parcel, header);
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new zzai(field1);
      }
      // Here and in cases 13, 14, 15 and 25, the target class reads the parcel itself through its
      // constructor. No header or end check happens in this creator, so the layout is defined
      // entirely by that constructor.
      case 3:
         return new BinderWrapper(parcel);
      // Field 4 is a nested ConnectionTelemetryConfiguration decoded with its own CREATOR, which
      // is case 5 of this same class when that CREATOR is one of these instances.
      case 4: {
         int end = ParcelReader.readHeader(parcel);
         Bundle bundle = null;
         Feature[] features = null;
         ConnectionTelemetryConfiguration configuration = null;
         int field3 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        ParcelReader.skipField(parcel, header);
                     } else {
                        configuration = (ConnectionTelemetryConfiguration)ParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                     }
                  } else {
                     field3 = ParcelReader.readInt(parcel, header);
                  }
               } else {
                  features = (Feature[])ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
               }
            } else {
               bundle = ParcelReader.createBundle(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         // zzj is built with its no-argument constructor and then filled field by field, unlike
         // the other branches. Any field left unassigned keeps whatever that constructor sets.
         zzj result = new zzj();
         result.c = bundle;
         result.d_3 = features;
         result.e = field3;
         result.f = configuration;
         return result;
      }
      // Fields 4 and 6 are int arrays and stay null when absent. Field 1 nests a
      // RootTelemetryConfiguration, which is case 1 of this switch when read through a creator of
      // this class.
      case 5: {
         int end = ParcelReader.readHeader(parcel);
         RootTelemetryConfiguration configuration = null;
         int[] field4 = null;
         int[] field6 = null;
         boolean field2 = false;
         boolean field3 = false;
         int field5 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // A switch on the 16-bit id replaces the nested if chains used elsewhere. It reads the
            // same way, with one case per id and default to skipField.
            switch((char)header) {
            case 1:
               configuration = (RootTelemetryConfiguration)ParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
               break;
            case 2:
               field2 = ParcelReader.readBoolean(parcel, header);
               break;
            case 3:
               field3 = ParcelReader.readBoolean(parcel, header);
               break;
            case 4:
               field4 = ParcelReader.createIntArray(parcel, header);
               break;
            case 5:
               field5 = ParcelReader.readInt(parcel, header);
               break;
            case 6:
               field6 = ParcelReader.createIntArray(parcel, header);
               break;
            default:
               ParcelReader.skipField(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new ConnectionTelemetryConfiguration(configuration, field2, field3, field4, field5, field6);
      }
      // This is the reverse of writeGetServiceRequest. Its ids must stay in step with the ones
      // written there.
      case 6: {
         int end = ParcelReader.readHeader(parcel);
         String field4 = null;
         IBinder binder = null;
         // The scopes and both feature arrays start from GetServiceRequest.q and
         // GetServiceRequest.r rather than null. Fields 6, 10 or 11 left out of the parcel
         // therefore still pass those values to the constructor.
         Scope[] scopes = GetServiceRequest.q;
         // The bundle defaults to a fresh empty Bundle. The constructor receives null only if
         // field 7 is present and decodes to null.
         Bundle bundle = new Bundle();
         Feature[] field10 = GetServiceRequest.r;
         // field11 starts as the very same array reference as field10. Both refer to
         // GetServiceRequest.r until ids 10 or 11 replace them independently.
         Feature[] field11 = field10;
         Account account = null;
         String field15 = null;
         int field1 = 0;
         int field2 = 0;
         int field3 = 0;
         int field13 = 0;
         boolean field12 = false;
         boolean field14 = false;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
            case 1:
               field1 = ParcelReader.readInt(parcel, header);
               break;
            case 2:
               field2 = ParcelReader.readInt(parcel, header);
               break;
            case 3:
               field3 = ParcelReader.readInt(parcel, header);
               break;
            case 4:
               field4 = ParcelReader.createString(parcel, header);
               break;
            case 5:
               binder = ParcelReader.readBinder(parcel, header);
               break;
            case 6:
               scopes = (Scope[])ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
               break;
            case 7:
               bundle = ParcelReader.createBundle(parcel, header);
               break;
            case 8:
               account = (Account)ParcelReader.createParcelable(parcel, header, Account.CREATOR);
               break;
            // There is no case for id 9, so a field with that id goes through default to
            // skipField. The writer above never emits id 9 either.
            case 10:
               field10 = (Feature[])ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
               break;
            case 11:
               field11 = (Feature[])ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
               break;
            case 12:
               field12 = ParcelReader.readBoolean(parcel, header);
               break;
            case 13:
               field13 = ParcelReader.readInt(parcel, header);
               break;
            case 14:
               field14 = ParcelReader.readBoolean(parcel, header);
               break;
            case 15:
               field15 = ParcelReader.createString(parcel, header);
               break;
            default:
               ParcelReader.skipField(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         // The argument order differs from the id order. field10 and field11 come after account,
         // which is id 8, and the field15 string is last.
         return new GetServiceRequest(field1, field2, field3, field4, binder, scopes, bundle, account, field10, field11, field12, field13, field14, field15);
      }
      // Ids 2 to 4 are all strings. Swapping any two case bodies here would still compile and
      // silently swap the values.
      case 7: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         String field2 = null;
         String field3 = null;
         String field4 = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        ParcelReader.skipField(parcel, header);
                     } else {
                        field4 = ParcelReader.createString(parcel, header);
                     }
                  } else {
                     field3 = ParcelReader.createString(parcel, header);
                  }
               } else {
                  field2 = ParcelReader.createString(parcel, header);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new PlaceReport(field1, field2, field3, field4);
      }
      // Unlike the other branches there is no header or end check. The parcel holds two lists back
      // to back, read in a fixed order: the first becomes container.c and the second container.d.
      case 8: {
         CacheParcelableContainer container = new CacheParcelableContainer();
         // The empty TreeSets assigned here are replaced two lines below by sets built from the
         // lists read from the parcel.
         container.c = new TreeSet();
         container.d = new TreeSet();
         LinkedList firstList = new LinkedList();
         LinkedList secondList = new LinkedList();
         // Both lists are read with the class loader of Integer. The order of these two calls
         // decides which list lands in c and which in d.
         parcel.readList(firstList, Integer.class.getClassLoader());
         parcel.readList(secondList, Integer.class.getClassLoader());
         // Copying into a TreeSet sorts the values and drops duplicates. For example, a list of 5,
         // 1, 5 becomes the set {1, 5}.
         container.c = new TreeSet(firstList);
         container.d = new TreeSet(secondList);
         return container;
      }
      // Id 1 is a boolean and id 2 an int. The constructor takes them in that order, and absent
      // values default to false and 0.
      case 9: {
         int end = ParcelReader.readHeader(parcel);
         boolean field1 = false;
         int field2 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  ParcelReader.skipField(parcel, header);
               } else {
                  field2 = ParcelReader.readInt(parcel, header);
               }
            } else {
               field1 = ParcelReader.readBoolean(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new ModuleAvailabilityResponse(field1, field2);
      }
      // The only field is a PendingIntent at id 1, decoded with the platform
      // PendingIntent.CREATOR. If it is absent the response is built with null.
      case 10: {
         int end = ParcelReader.readHeader(parcel);
         PendingIntent intent = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if((char)header != 1) {
               ParcelReader.skipField(parcel, header);
            } else {
               intent = (PendingIntent)ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new ModuleInstallIntentResponse(intent);
      }
      // The local declarations list the boolean first, but id 1 is the int and id 2 the boolean.
      // The constructor takes the int first.
      case 11: {
         int end = ParcelReader.readHeader(parcel);
         boolean field2 = false;
         int field1 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  ParcelReader.skipField(parcel, header);
               } else {
                  field2 = ParcelReader.readBoolean(parcel, header);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new ModuleInstallResponse(field1, field2);
      }
      // Ids 3 and 4 are read as Long objects, not long primitives. A missing field reaches the
      // constructor as null, which keeps it distinct from a field written as 0.
      case 12: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         int field2 = 0;
         int field5 = 0;
         Long field3 = null;
         Long field4 = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
            case 1:
               field1 = ParcelReader.readInt(parcel, header);
               break;
            case 2:
               field2 = ParcelReader.readInt(parcel, header);
               break;
            case 3:
               field3 = ParcelReader.readLongObject(parcel, header);
               break;
            case 4:
               field4 = ParcelReader.readLongObject(parcel, header);
               break;
            case 5:
               field5 = ParcelReader.readInt(parcel, header);
               break;
            default:
               ParcelReader.skipField(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new ModuleInstallStatusUpdate(field1, field2, field3, field4, field5);
      }
      // Counter reads the parcel in its own constructor, so changing its layout needs no change in
      // this switch.
      case 13:
         return new Counter(parcel);
      case 14:
         // The false argument is passed as given to Trace's parcel constructor, and this class
         // never passes any other value for it.
         return new Trace(parcel, false);
      case 15:
         return new ParcelImpl(parcel);
      // Id 1 is a typed list decoded with Feature.CREATOR. Ids 3 and 4 are two strings, and id 2
      // is a boolean.
      case 16: {
         int end = ParcelReader.readHeader(parcel);
         String field3 = null;
         ArrayList features = null;
         String field4 = null;
         boolean field2 = false;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        ParcelReader.skipField(parcel, header);
                     } else {
                        field4 = ParcelReader.createString(parcel, header);
                     }
                  } else {
                     field3 = ParcelReader.createString(parcel, header);
                  }
               } else {
                  field2 = ParcelReader.readBoolean(parcel, header);
               }
            } else {
               features = ParcelReader.createTypedList(parcel, header, Feature.CREATOR);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         // The feature list comes first in the constructor. It is null, not an empty list, when id
         // 1 is absent.
         return new ApiFeatureRequest(features, field2, field3, field4);
      }
      // Ids 1 and 2 are ints and id 3 is an Intent decoded with the platform Intent.CREATOR. The
      // constructor takes the ints first and the Intent last.
      case 17: {
         int end = ParcelReader.readHeader(parcel);
         Intent intent = null;
         int field1 = 0;
         int field2 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     ParcelReader.skipField(parcel, header);
                  } else {
                     intent = (Intent)ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                  }
               } else {
                  field2 = ParcelReader.readInt(parcel, header);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new zaa(field1, field2, intent);
      }
      // Id 1 is read with createList and id 2 with createString. The constructor receives them the
      // other way round, with the string first.
      case 18: {
         int end = ParcelReader.readHeader(parcel);
         String field2 = null;
         ArrayList field1 = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  ParcelReader.skipField(parcel, header);
               } else {
                  field2 = ParcelReader.createString(parcel, header);
               }
            } else {
               field1 = ParcelReader.createList(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new zag(field2, field1);
      }
      // Id 2 nests a zat object decoded with zat.CREATOR, and id 1 is an int.
      case 19: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         zat field2 = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  ParcelReader.skipField(parcel, header);
               } else {
                  field2 = (zat)ParcelReader.createParcelable(parcel, header, zat.CREATOR);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new zai(field1, field2);
      }
      // Id 2 holds a ConnectionResult and id 3 a zav, each decoded with its own CREATOR. Both stay
      // null if they are absent.
      case 20: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         ConnectionResult result = null;
         zav field3 = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     ParcelReader.skipField(parcel, header);
                  } else {
                     field3 = (zav)ParcelReader.createParcelable(parcel, header, zav.CREATOR);
                  }
               } else {
                  result = (ConnectionResult)ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new zak(field1, result, field3);
      }
      // Int at id 1, string at id 2, int at id 3. The constructor uses that same order.
      case 21: {
         int end = ParcelReader.readHeader(parcel);
         String field2 = null;
         int field1 = 0;
         int field3 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     ParcelReader.skipField(parcel, header);
                  } else {
                     field3 = ParcelReader.readInt(parcel, header);
                  }
               } else {
                  field2 = ParcelReader.createString(parcel, header);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new FavaDiagnosticsEntity(field1, field2, field3);
      }
      // Id 2 nests a StringToIntConverter, which case 23 of this class decodes when that is its
      // CREATOR. That object in turn holds a list of zac entries, which case 24 decodes.
      case 22: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         StringToIntConverter converter = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  ParcelReader.skipField(parcel, header);
               } else {
                  converter = (StringToIntConverter)ParcelReader.createParcelable(parcel, header, StringToIntConverter.CREATOR);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         // The class is written with its full package name because a different zaa class is
         // already imported. The plain name zaa in this file refers to the signin one used in case
         // 17.
         return new com.google.android.gms.common.server.converter.zaa(field1, converter);
      }
      // Id 2 is a typed list whose elements are decoded with zac.CREATOR. It is null, not empty,
      // when absent.
      case 23: {
         int end = ParcelReader.readHeader(parcel);
         ArrayList entries = null;
         int field1 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  ParcelReader.skipField(parcel, header);
               } else {
                  entries = ParcelReader.createTypedList(parcel, header, zac.CREATOR);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new StringToIntConverter(field1, entries);
      }
      // Same int, string, int layout as case 21, but it builds zac. These are the entries that
      // StringToIntConverter lists in case 23.
      case 24: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         String field2 = null;
         int field3 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     ParcelReader.skipField(parcel, header);
                  } else {
                     field3 = ParcelReader.readInt(parcel, header);
                  }
               } else {
                  field2 = ParcelReader.createString(parcel, header);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new zac(field1, field2, field3);
      }
      // PerfSession, like Counter and Trace, is rebuilt entirely by its own parcel constructor.
      case 25:
         return new PerfSession(parcel);
      // Id 2 is the only field read as a long primitive in this class. Ids 3 and 6 are strings,
      // and the rest are ints.
      case 26: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         long field2 = 0L;
         String field3 = null;
         int field4 = 0;
         int field5 = 0;
         String field6 = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
            case 1:
               field1 = ParcelReader.readInt(parcel, header);
               break;
            case 2:
               field2 = ParcelReader.readLong(parcel, header);
               break;
            case 3:
               field3 = ParcelReader.createString(parcel, header);
               break;
            case 4:
               field4 = ParcelReader.readInt(parcel, header);
               break;
            case 5:
               field5 = ParcelReader.readInt(parcel, header);
               break;
            case 6:
               field6 = ParcelReader.createString(parcel, header);
               break;
            default:
               ParcelReader.skipField(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new AccountChangeEvent(field1, field2, field3, field4, field5, field6);
      }
      // Id 4 carries an Account decoded with the platform Account.CREATOR. Ids 1 and 2 are ints
      // and id 3 is a string.
      case 27: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         String field3 = null;
         Account account = null;
         int field2 = 0;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  if(fieldId != 3) {
                     if(fieldId != 4) {
                        ParcelReader.skipField(parcel, header);
                     } else {
                        account = (Account)ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                     }
                  } else {
                     field3 = ParcelReader.createString(parcel, header);
                  }
               } else {
                  field2 = ParcelReader.readInt(parcel, header);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         // The constructor takes field1, field2, field3 and then the account, the same order as
         // the ids.
         return new AccountChangeEventsRequest(field1, field2, field3, account);
      }
      // Id 2 is a list of events decoded with AccountChangeEvent.CREATOR, which is case 26 when
      // that CREATOR is an instance of this class.
      case 28: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         ArrayList events = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if(fieldId != 1) {
               if(fieldId != 2) {
                  ParcelReader.skipField(parcel, header);
               } else {
                  events = ParcelReader.createTypedList(parcel, header, AccountChangeEvent.CREATOR);
               }
            } else {
               field1 = ParcelReader.readInt(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         return new AccountChangeEventsResponse(field1, events);
      }
      // This branch runs for type 29 and for every number not listed above, so an out-of-range
      // type still yields a TokenData.
      default: {
         int end = ParcelReader.readHeader(parcel);
         int field1 = 0;
         String field2 = null;
         // field3 is a nullable Long, so a missing id 3 is passed on as null rather than 0.
         Long field3 = null;
         ArrayList field6 = null;
         String field7 = null;
         boolean field4 = false;
         boolean field5 = false;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
            case 1:
               field1 = ParcelReader.readInt(parcel, header);
               break;
            case 2:
               field2 = ParcelReader.createString(parcel, header);
               break;
            case 3:
               field3 = ParcelReader.readLongObject(parcel, header);
               break;
            case 4:
               field4 = ParcelReader.readBoolean(parcel, header);
               break;
            case 5:
               field5 = ParcelReader.readBoolean(parcel, header);
               break;
            case 6:
               field6 = ParcelReader.createList(parcel, header);
               break;
            case 7:
               field7 = ParcelReader.createString(parcel, header);
               break;
            default:
               ParcelReader.skipField(parcel, header);
            }
         }
         ParcelReader.ensureAtEnd(parcel, end);
         // Seven arguments follow the id order 1 to 7. Id 6 is read with createList and may be
         // null.
         return new TokenData(field1, field2, field3, field4, field5, field6, field7);
      }
      }
   }

   /**
    * Returns an array of the class that createFromParcel builds for the same type, with every
    * element null.
    */
   @Override
   public final Object[] newArray(int size) {
      // Each case here must name the same class as the matching case in createFromParcel. A
      // mismatch would build arrays that cannot hold the objects that branch creates.
      switch(type) {
      case 0:
         return new zax[size];
      case 1:
         return new RootTelemetryConfiguration[size];
      case 2:
         return new zzai[size];
      case 3:
         return new BinderWrapper[size];
      case 4:
         return new zzj[size];
      case 5:
         return new ConnectionTelemetryConfiguration[size];
      case 6:
         return new GetServiceRequest[size];
      case 7:
         return new PlaceReport[size];
      case 8:
         return new CacheParcelableContainer[size];
      case 9:
         return new ModuleAvailabilityResponse[size];
      case 10:
         return new ModuleInstallIntentResponse[size];
      case 11:
         return new ModuleInstallResponse[size];
      case 12:
         return new ModuleInstallStatusUpdate[size];
      case 13:
         return new Counter[size];
      case 14:
         return new Trace[size];
      case 15:
         return new ParcelImpl[size];
      case 16:
         return new ApiFeatureRequest[size];
      case 17:
         return new zaa[size];
      case 18:
         return new zag[size];
      case 19:
         return new zai[size];
      case 20:
         return new zak[size];
      case 21:
         return new FavaDiagnosticsEntity[size];
      case 22:
         return new com.google.android.gms.common.server.converter.zaa[size];
      case 23:
         return new StringToIntConverter[size];
      case 24:
         return new zac[size];
      case 25:
         return new PerfSession[size];
      case 26:
         return new AccountChangeEvent[size];
      case 27:
         return new AccountChangeEventsRequest[size];
      case 28:
         return new AccountChangeEventsResponse[size];
      // Like createFromParcel, every type number outside 0 to 28 gets TokenData arrays.
      default:
         return new TokenData[size];
      }
   }
}
