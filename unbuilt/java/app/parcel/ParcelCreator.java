/*
 * Turns parcel data back into one of thirty object kinds, choosing the kind from the integer fixed
 * when the creator is built, and writes ValueParcel objects out in the field layout that the type
 * 2 branch reads back. Most branches of createFromParcel run the same loop: get the end position
 * of the object's body from AuthInstanceProvider, read one header int at a time, dispatch on its
 * low 16 bits to store a field or skip it, then run the end check and call the target constructor.
 * newArray picks its element class from the same integer, so both methods must keep the same
 * mapping. Types 10 and 11 read raw values with no object header.
 */
package app.parcel;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.ArrayList;

import display.DisplayOptions;
import info.StringTriple;
import launch.LaunchIntentParcel;
import meta.MetaParcel;
import options.BinderOptions;
import options.BooleanOption;
import reading.AuthInstanceProvider;
import request.ChainedInfo;
import request.CodeMessage;
import request.CountValue;
import request.EventRecord;
import request.FlagTriple;
import request.IntPair;
import request.IntValue;
import request.ReportRecord;
import request.RequestParcel;
import request.RequestWrapper;
import request.SizeParcel;
import request.StringPair;
import request.StringValue;
import settings.SettingsParcel;
import signin.IntentResult;
import signin.NamedStringList;
import signin.WrappedRequest;
import signin.WrappedResponse;
import state.SavedFlagState;
import state.SavedIntState;
import status.StatusResult;
import writing.ParcelWriter;

/**
 * Creator for several parcelable classes; the type given at construction selects which one.
 */
public final class ParcelCreator implements Parcelable.Creator
{
    /**
     * Fixed at construction. Values 0 to 28 select a specific class in both createFromParcel and
     * newArray. Every other value, negative ones included, falls to the default branches, which
     * build SettingsParcel.
     */
    public final int type;

    /**
     * Stores the selector without a range check, so an out-of-range value is not rejected here and
     * is routed to the SettingsParcel branches instead.
     */
    public ParcelCreator(int i)
    {
        type = i;
    }

    /**
     * Writes a ValueParcel in the field layout that the type 2 branch of createFromParcel reads:
     * field 1 is the int version, 2 the name, 3 the long timestamp, 4 a boxed long, 6 the string
     * value, 7 the source and 8 a boxed double. The method is static and never reads type, so it
     * can be called without an instance.
     */
    public static void writeToParcel(ValueParcel valueParcel, Parcel parcel)
    {
        // beginObjectHeader opens the object with the constant shown and returns a position. That
        // position must be passed back to finishObjectHeader after the last field, and every field
        // written between the two calls belongs to this object.
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        // For primitive fields the header is written separately, with the field number and the
        // byte count of the value that follows: 4 for this int and 8 for the long below. The raw
        // value is written right after it, so the header call and the value write must stay paired
        // and in this order.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(valueParcel.version);
        // writeString takes the field number itself, so no separate writeHeader call comes before
        // it, unlike the int and long fields.
        ParcelWriter.writeString(parcel, 2, valueParcel.name, false);
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(valueParcel.timestamp);
        // The boxed Long and Double are handed to the helpers as objects and are not unboxed at
        // this point, so a null longValue or doubleValue causes no unboxing exception here. The
        // type 2 reader keeps these values in boxed locals, which stay null when their fields are
        // absent.
        ParcelWriter.writeLongObject(parcel, 4, valueParcel.longValue);
        ParcelWriter.writeString(parcel, 6, valueParcel.stringValue, false);
        ParcelWriter.writeString(parcel, 7, valueParcel.source, false);
        ParcelWriter.writeDoubleObject(parcel, 8, valueParcel.doubleValue);
        // Closes the object with the start position from the first call. The fields written
        // between the two calls form the body that the reader later bounds with its end position.
        ParcelWriter.finishObjectHeader(start, parcel);
    }

    /**
     * Dispatches once on type and runs the matching reader. In the header-based branches the loop
     * stops as soon as dataPosition reaches end, so an empty body gives the constructor every
     * default. Fields may arrive in any order, and a repeated field number overwrites the earlier
     * value because each case only assigns.
     */
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        switch (type)
        {
        default:
        {
            // The default branch is reached for any type outside 0 to 28 and builds SettingsParcel
            // from eight strings, two flags and one int. validateObjectHeader returns the position
            // where this object's body ends, and both the loop and ensureAtEnd depend on that
            // value.
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            // All eleven locals start at null, false or 0 and reach the constructor unchanged
            // unless a header with their field number is seen.
            String stringField1 = null;
            String stringField2 = null;
            String stringField3 = null;
            String stringField4 = null;
            String stringField6 = null;
            String stringField8 = null;
            String stringField10 = null;
            String stringField11 = null;
            boolean flagField5 = false;
            boolean flagField7 = false;
            int intField9 = 0;
            // The do/while(true) exits only through the break below, so reading goes on one field
            // at a time until the position reaches end.
            do
            {
                // This check comes before every header read, so a body that is already used up
                // never makes the loop read past its own end into the data that follows.
                if (parcel.dataPosition() >= end)
                    break;
                // The header is a full int, but only its low 16 bits select the field:
                // (char)header keeps those bits, so a header of 0x00040003 dispatches as field 3.
                // The whole int is still passed on to each helper.
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    // Field numbers with no case go to skipUnknownField, which has to consume that
                    // field's data. If it did not, the position would stay where it is and the
                    // next readInt would take the field's value for a header.
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    stringField1 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 2: // '\002'
                    stringField2 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 3: // '\003'
                    stringField3 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 4: // '\004'
                    stringField4 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 5: // '\005'
                    // Both flags default to false and the int in field 9 defaults to 0 when their
                    // fields are absent, because the locals start there and change only when a
                    // matching header is seen.
                    flagField5 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 6: // '\006'
                    stringField6 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 7: // '\007'
                    flagField7 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 8: // '\b'
                    stringField8 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 9: // '\t'
                    intField9 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 10: // '\n'
                    stringField10 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 11: // '\013'
                    stringField11 = AuthInstanceProvider.createString(header, parcel);
                    break;
                }
            } while (true);
            // Runs after the loop with the same end value and before any constructor is called, so
            // the check on where reading stopped happens before the fields are used.
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            // The constructor arguments follow field numbers 1 through 11 in order, so the
            // strings, flags and int mixed between them must line up with SettingsParcel's
            // parameter list.
            return new SettingsParcel(stringField1, stringField2, stringField3, stringField4, flagField5, stringField6, flagField7, stringField8, intField9, stringField10, stringField11);
        }

        // Type 0 has a single field, number 1, which holds a list of integers. Any other field
        // number is skipped, and if field 1 is absent ListParcel receives null rather than an
        // empty list.
        case 0: // '\0'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            ArrayList arraylist = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                // The single-field branches test the header with an if instead of a switch.
                // Anything whose low 16 bits are not 1 is skipped.
                if ((char)header != '\001')
                {
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                } else
                {
                    arraylist = AuthInstanceProvider.createIntegerList(header, parcel);
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new ListParcel(arraylist);
        }

        // Type 1 works like type 0, except that each element of the field 1 list is rebuilt by
        // EntryParcel.CREATOR. When the field is absent, EntryListParcel gets a null list.
        case 1: // '\001'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            ArrayList arraylist = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                if ((char)header != '\001')
                {
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                } else
                {
                    // createTypedList takes the parcel before the header, the reverse of the
                    // simple readers' argument order, and it needs the element creator to rebuild
                    // each entry.
                    arraylist = AuthInstanceProvider.createTypedList(parcel, header, EntryParcel.CREATOR);
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new EntryListParcel(arraylist);
        }

        // Type 2 reads, field for field, what writeToParcel above writes, and it also accepts a
        // float in field 5. The boxed locals start at null, so ValueParcel can tell an absent
        // Long, Float or Double apart from zero, while version and timestamp default to 0.
        case 2: // '\002'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            String name = null;
            Long longValue = null;
            Float floatValue = null;
            String stringValue = null;
            String source = null;
            Double doubleValue = null;
            long timestamp = 0L;
            int version = 0;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    version = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 2: // '\002'
                    name = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 3: // '\003'
                    timestamp = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 4: // '\004'
                    longValue = AuthInstanceProvider.readLongObject(header, parcel);
                    break;

                case 5: // '\005'
                    // Field 5 is read by hand. readSize gives the length of the field body; a
                    // length of 0 leaves floatValue null instead of 0.0f. Otherwise checkSize
                    // receives that length and 4, the byte width of a float, before readFloat
                    // consumes one.
                    int size = AuthInstanceProvider.readSize(header, parcel);
                    if (size != 0)
                    {
                        AuthInstanceProvider.checkSize(parcel, size, 4);
                        floatValue = Float.valueOf(parcel.readFloat());
                    } else
                    {
                        // This explicit null also replaces any value from an earlier field 5, so
                        // if a field 5 with a value is followed by one of length 0, the result is
                        // null.
                        floatValue = null;
                    }
                    break;

                case 6: // '\006'
                    stringValue = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 7: // '\007'
                    source = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 8: // '\b'
                    doubleValue = AuthInstanceProvider.readDoubleObject(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            // The arguments run version, name, timestamp and then the optional values. This
            // matches writeToParcel's field order 1, 2, 3, 4, 6, 7, 8, with the field 5 float
            // placed between the boxed long and the string value.
            return new ValueParcel(version, name, timestamp, longValue, floatValue, stringValue, source, doubleValue);
        }

        // Type 3 builds MetadataParcel from up to thirty-two fields numbered 2 to 39. Field
        // numbers 1, 13, 17, 19, 20, 24 and 33 have no case and are skipped.
        case 3: // '\003'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            long longField6 = 0L;
            long longField7 = 0L;
            long longField14 = 0L;
            long longField22 = 0L;
            long longField29 = 0L;
            long longField34 = 0L;
            long longField37 = 0L;
            long longField39 = 0L;
            boolean flagField10 = false;
            int intField15 = 0;
            boolean flagField18 = false;
            boolean flagField28 = false;
            int intField32 = 0;
            int intField38 = 0;
            // Strings 25, 26, 31 and 36 start as empty strings rather than null, so when their
            // fields are absent MetadataParcel receives empty strings for them, while the other
            // strings arrive as null.
            String stringField25 = "";
            String stringField26 = "";
            String stringField31 = "";
            String stringField36 = "";
            String stringField2 = null;
            String stringField3 = null;
            String stringField4 = null;
            String stringField5 = null;
            String stringField8 = null;
            String stringField12 = null;
            Boolean booleanField21 = null;
            ArrayList listField23 = null;
            String stringField27 = null;
            String stringField35 = null;
            // Four defaults are not zero or false. When fields 30, 9, 16 or 11 are missing, the
            // constructor receives 100, true, true and -2147483648 respectively; the last is
            // Integer.MIN_VALUE widened to long. Code that reads MetadataParcel sees these values,
            // not 0 or false, for absent fields.
            int intField30 = 100;
            boolean flagField9 = true;
            boolean flagField16 = true;
            long longField11 = -2147483648L;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 2: // '\002'
                    stringField2 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 3: // '\003'
                    stringField3 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 4: // '\004'
                    stringField4 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 5: // '\005'
                    stringField5 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 6: // '\006'
                    longField6 = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 7: // '\007'
                    longField7 = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 8: // '\b'
                    stringField8 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 9: // '\t'
                    flagField9 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 10: // '\n'
                    flagField10 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 11: // '\013'
                    longField11 = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 12: // '\f'
                    stringField12 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 14: // '\016'
                    longField14 = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 15: // '\017'
                    intField15 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 16: // '\020'
                    flagField16 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 18: // '\022'
                    flagField18 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 21: // '\025'
                    // Field 21 is read as a boxed Boolean, unlike the primitive flags, so the
                    // constructor receives null rather than false when the field is absent.
                    booleanField21 = AuthInstanceProvider.readBooleanObject(header, parcel);
                    break;

                case 22: // '\026'
                    longField22 = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 23: // '\027'
                    // Field 23 is a list of strings and stays null, not empty, when the field is
                    // absent.
                    listField23 = AuthInstanceProvider.createStringList(header, parcel);
                    break;

                case 25: // '\031'
                    stringField25 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 26: // '\032'
                    stringField26 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 27: // '\033'
                    stringField27 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 28: // '\034'
                    flagField28 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 29: // '\035'
                    longField29 = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 30: // '\036'
                    intField30 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 31: // '\037'
                    stringField31 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 32: // ' '
                    intField32 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 34: // '"'
                    longField34 = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 35: // '#'
                    stringField35 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 36: // '$'
                    stringField36 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 37: // '%'
                    longField37 = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 38: // '&'
                    intField38 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 39: // '\''
                    longField39 = AuthInstanceProvider.readLong(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            // The thirty-two arguments follow ascending field number. A new field has to go into
            // the matching position both here and in MetadataParcel's parameter list.
            return new MetadataParcel(stringField2, stringField3, stringField4, stringField5, longField6, longField7, stringField8, flagField9, flagField10, longField11, stringField12, longField14, intField15, flagField16, flagField18, booleanField21, longField22, listField23, stringField25, stringField26, stringField27, flagField28, longField29, intField30, stringField31, intField32, longField34, stringField35, stringField36, longField37, intField38, longField39);
        }

        // Type 4 has two ints in fields 1 and 2 and an Intent in field 3, and passes them to
        // IntentResult in that field order.
        case 4: // '\004'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            Intent intent = null;
            int intField1 = 0;
            int intField2 = 0;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    intField1 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 2: // '\002'
                    intField2 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 3: // '\003'
                    // Nested parcelables are read through createParcelable with the target class's
                    // CREATOR, and the result is cast back to that class. The cast must name the
                    // same class the creator produces, or it throws ClassCastException.
                    intent = (Intent)AuthInstanceProvider.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new IntentResult(intField1, intField2, intent);
        }

        // Type 5 has a string list in field 1 and a string in field 2. NamedStringList takes the
        // name first, so the constructor call reverses the field order.
        case 5: // '\005'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            ArrayList arraylist = null;
            String name = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    arraylist = AuthInstanceProvider.createStringList(header, parcel);
                    break;

                case 2: // '\002'
                    name = AuthInstanceProvider.createString(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new NamedStringList(name, arraylist);
        }

        // Type 6 has an int in field 1 and, in field 2, a nested object built by
        // com.google.android.gms.common.internal.z_2.CREATOR. Both go to WrappedRequest, and the
        // object is null when field 2 is absent.
        case 6: // '\006'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            com.google.android.gms.common.internal.z_2 request = null;
            int version = 0;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    version = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 2: // '\002'
                    request = (com.google.android.gms.common.internal.z_2)AuthInstanceProvider.createParcelable(parcel, header, com.google.android.gms.common.internal.z_2.CREATOR);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new WrappedRequest(version, request);
        }

        // Type 7 follows the pattern of type 6, with a StatusResult in field 2 and a second nested
        // object in field 3. Either one is null when its field is missing, and the version
        // defaults to 0.
        case 7: // '\007'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            StatusResult statusResult = null;
            int version = 0;
            com.google.android.gms.common.internal.A_2 response = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    version = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 2: // '\002'
                    statusResult = (StatusResult)AuthInstanceProvider.createParcelable(parcel, header, StatusResult.CREATOR);
                    break;

                case 3: // '\003'
                    response = (com.google.android.gms.common.internal.A_2)AuthInstanceProvider.createParcelable(parcel, header, com.google.android.gms.common.internal.A_2.CREATOR);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new WrappedResponse(version, statusResult, response);
        }

        // Type 8 holds one boolean in field 1, which is false when absent.
        case 8: // '\b'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            boolean flag = false;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                if ((char)header != '\001')
                {
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                } else
                {
                    flag = AuthInstanceProvider.readBoolean(header, parcel);
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new BooleanOption(flag);
        }

        // Type 9 holds a flag in field 1 and two binders in fields 2 and 3, passed in that order.
        // Each binder is null when its field is absent.
        case 9: // '\t'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            IBinder binderField2 = null;
            boolean flag = false;
            IBinder binderField3 = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    flag = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 2: // '\002'
                    binderField2 = AuthInstanceProvider.readIBinder(header, parcel);
                    break;

                case 3: // '\003'
                    binderField3 = AuthInstanceProvider.readIBinder(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new BinderOptions(flag, binderField2, binderField3);
        }

        // Type 10 does not use the object-header format. It reads exactly one raw int at the
        // current position, so the writer must have put a bare int there, with no header and no
        // end position to check against.
        case 10: // '\n'
        {
            SavedIntState state = new SavedIntState();
            // No end check follows: the read moves the position on by one int and leaves the
            // parcel where the caller expects the next value.
            state.value = parcel.readInt();
            return state;
        }

        // Type 11 also skips the header format. The parcel goes to the SavedFlagState constructor
        // first, and only then is one byte read, so the flag must come after whatever that
        // constructor takes from the parcel. Swapping the two steps would misplace both values.
        case 11: // '\013'
        {
            SavedFlagState state = new SavedFlagState(parcel);
            // readByte consumes one byte, and the comparison with 0 maps 1, -1 or any other
            // non-zero byte to true.
            state.value = parcel.readByte() != 0;
            return state;
        }

        // Type 12 builds DisplayOptions from fields 2 to 10, and field 1 is skipped. Unlike field
        // 5 of type 2, the float in field 6 is a primitive read through readFloat, so an absent
        // field gives 0.0f instead of null.
        case 12: // '\f'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            boolean flagField2 = false;
            boolean flagField3 = false;
            boolean flagField5 = false;
            int intField7 = 0;
            boolean flagField8 = false;
            boolean flagField9 = false;
            boolean flagField10 = false;
            float floatField6 = 0.0F;
            String stringField4 = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 2: // '\002'
                    flagField2 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 3: // '\003'
                    flagField3 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 4: // '\004'
                    stringField4 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 5: // '\005'
                    flagField5 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 6: // '\006'
                    floatField6 = AuthInstanceProvider.readFloat(header, parcel);
                    break;

                case 7: // '\007'
                    intField7 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 8: // '\b'
                    flagField8 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 9: // '\t'
                    flagField9 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 10: // '\n'
                    flagField10 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            // The arguments follow field numbers 2 to 10, with the string from field 4 and the
            // float from field 6 in their numbered places among the flags and the int.
            return new DisplayOptions(flagField2, flagField3, stringField4, flagField5, floatField6, intField7, flagField8, flagField9, flagField10);
        }

        // Type 13 holds two strings in fields 1 and 2, each null when absent.
        case 13: // '\r'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            String first = null;
            String second = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    first = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 2: // '\002'
                    second = AuthInstanceProvider.createString(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new StringPair(first, second);
        }

        // Type 14 expects its single int in field 2, not field 1. A value sent as field 1 would be
        // skipped, and IntValue would receive 0.
        case 14: // '\016'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            int value = 0;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                if ((char)header != '\002')
                {
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                } else
                {
                    value = AuthInstanceProvider.readInt(header, parcel);
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new IntValue(value);
        }

        // Type 15 holds an int code, two strings, a nested ChainedInfo and a binder. Field 4 is
        // rebuilt by ChainedInfo.CREATOR, the creator of the very class this branch produces, so
        // causes can nest as deep as the data nests them.
        case 15: // '\017'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            String stringField2 = null;
            String stringField3 = null;
            ChainedInfo cause = null;
            IBinder binder = null;
            int code = 0;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    code = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 2: // '\002'
                    stringField2 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 3: // '\003'
                    stringField3 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 4: // '\004'
                    cause = (ChainedInfo)AuthInstanceProvider.createParcelable(parcel, header, ChainedInfo.CREATOR);
                    break;

                case 5: // '\005'
                    binder = AuthInstanceProvider.readIBinder(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new ChainedInfo(code, stringField2, stringField3, cause, binder);
        }

        // Type 16 holds ints in fields 1 and 2 and a message string in field 3, and passes them to
        // CodeMessage in that order.
        case 16: // '\020'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            String message = null;
            int intField1 = 0;
            int intField2 = 0;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    intField1 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 2: // '\002'
                    intField2 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 3: // '\003'
                    message = AuthInstanceProvider.createString(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new CodeMessage(intField1, intField2, message);
        }

        // Type 17 holds a string in field 1, an int in field 2, a nested RequestParcel in field 3
        // and an int in field 4. The locals are declared out of field order, but the constructor
        // call follows fields 1 to 4.
        case 17: // '\021'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            int intField2 = 0;
            String stringField1 = null;
            RequestParcel request = null;
            int intField4 = 0;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    stringField1 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 2: // '\002'
                    intField2 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 3: // '\003'
                    // The nested RequestParcel is rebuilt by RequestParcel.CREATOR. The type 21
                    // branch below also builds RequestParcel, from twenty-seven numbered fields.
                    request = (RequestParcel)AuthInstanceProvider.createParcelable(parcel, header, RequestParcel.CREATOR);
                    break;

                case 4: // '\004'
                    intField4 = AuthInstanceProvider.readInt(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new RequestWrapper(stringField1, intField2, request, intField4);
        }

        // Type 18 holds two ints in fields 1 and 2, both 0 when absent.
        case 18: // '\022'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            int first = 0;
            int second = 0;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    first = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 2: // '\002'
                    second = AuthInstanceProvider.readInt(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new IntPair(first, second);
        }

        // Type 19 reads its only string from field 15, the '\017' in the test, and skips every
        // other field. A string sent as field 1 would leave StringValue with null.
        case 19: // '\023'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            String value = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                if ((char)header != '\017')
                {
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                } else
                {
                    value = AuthInstanceProvider.createString(header, parcel);
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new StringValue(value);
        }

        // Type 20 holds three booleans in fields 2, 3 and 4. Field 1 is skipped, and each flag
        // defaults to false.
        case 20: // '\024'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            boolean flagField2 = false;
            boolean flagField3 = false;
            boolean flagField4 = false;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 2: // '\002'
                    flagField2 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 3: // '\003'
                    flagField3 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 4: // '\004'
                    flagField4 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new FlagTriple(flagField2, flagField3, flagField4);
        }

        // Type 21 builds RequestParcel from twenty-seven fields numbered 1 to 27 with no gaps, so
        // the default case is reached only for numbers outside that range. Three Bundles, three
        // string lists, a nested StringValue, a Location and a nested StringPair are null when
        // absent; the ints, longs and flags default to 0 and false.
        case 21: // '\025'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            long longField2 = 0L;
            long longField26 = 0L;
            long longField27 = 0L;
            int intField1 = 0;
            int intField4 = 0;
            boolean flagField6 = false;
            int intField7 = 0;
            boolean flagField8 = false;
            boolean flagField18 = false;
            int intField20 = 0;
            int intField23 = 0;
            int intField25 = 0;
            Bundle bundleField3 = null;
            ArrayList listField5 = null;
            String stringField9 = null;
            StringValue stringValue = null;
            Location location = null;
            String stringField12 = null;
            Bundle bundleField13 = null;
            Bundle bundleField14 = null;
            ArrayList listField15 = null;
            String stringField16 = null;
            String stringField17 = null;
            StringPair stringPair = null;
            String stringField21 = null;
            ArrayList listField22 = null;
            String stringField24 = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    intField1 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 2: // '\002'
                    longField2 = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 3: // '\003'
                    bundleField3 = AuthInstanceProvider.createBundle(header, parcel);
                    break;

                case 4: // '\004'
                    intField4 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 5: // '\005'
                    listField5 = AuthInstanceProvider.createStringList(header, parcel);
                    break;

                case 6: // '\006'
                    flagField6 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 7: // '\007'
                    intField7 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 8: // '\b'
                    flagField8 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 9: // '\t'
                    stringField9 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 10: // '\n'
                    // Field 10 nests a StringValue, the class that type 19 builds, and rebuilds it
                    // through StringValue.CREATOR. It stays null if the field is absent.
                    stringValue = (StringValue)AuthInstanceProvider.createParcelable(parcel, header, StringValue.CREATOR);
                    break;

                case 11: // '\013'
                    // Location is an Android platform class and is rebuilt with its own
                    // Location.CREATOR, then cast back.
                    location = (Location)AuthInstanceProvider.createParcelable(parcel, header, Location.CREATOR);
                    break;

                case 12: // '\f'
                    stringField12 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 13: // '\r'
                    bundleField13 = AuthInstanceProvider.createBundle(header, parcel);
                    break;

                case 14: // '\016'
                    bundleField14 = AuthInstanceProvider.createBundle(header, parcel);
                    break;

                case 15: // '\017'
                    listField15 = AuthInstanceProvider.createStringList(header, parcel);
                    break;

                case 16: // '\020'
                    stringField16 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 17: // '\021'
                    stringField17 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 18: // '\022'
                    flagField18 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 19: // '\023'
                    // Field 19 nests a StringPair, the class that type 13 builds, rebuilt through
                    // StringPair.CREATOR.
                    stringPair = (StringPair)AuthInstanceProvider.createParcelable(parcel, header, StringPair.CREATOR);
                    break;

                case 20: // '\024'
                    intField20 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 21: // '\025'
                    stringField21 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 22: // '\026'
                    listField22 = AuthInstanceProvider.createStringList(header, parcel);
                    break;

                case 23: // '\027'
                    intField23 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 24: // '\030'
                    stringField24 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 25: // '\031'
                    intField25 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 26: // '\032'
                    longField26 = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 27: // '\033'
                    longField27 = AuthInstanceProvider.readLong(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            // The arguments follow field numbers 1 to 27 exactly, so each argument's position
            // equals its field number; for example, the tenth argument is the StringValue from
            // field 10. New fields must keep that alignment.
            return new RequestParcel(intField1, longField2, bundleField3, intField4, listField5, flagField6, intField7, flagField8, stringField9, stringValue, location, stringField12, bundleField13, bundleField14, listField15, stringField16, stringField17, flagField18, stringPair, intField20, stringField21, listField22, intField23, stringField24, intField25, longField26, longField27);
        }

        // Type 22 builds SizeParcel from fields 2 to 16, and field 1 is skipped. Field 8 is an
        // array of SizeParcel rebuilt with SizeParcel.CREATOR, so a SizeParcel can hold child
        // SizeParcels. The array is null when absent, and the ints and flags default to 0 and
        // false.
        case 22: // '\026'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            int intField3 = 0;
            int intField4 = 0;
            boolean flagField5 = false;
            int intField6 = 0;
            int intField7 = 0;
            boolean flagField9 = false;
            boolean flagField10 = false;
            boolean flagField11 = false;
            boolean flagField12 = false;
            boolean flagField13 = false;
            boolean flagField14 = false;
            boolean flagField15 = false;
            boolean flagField16 = false;
            String stringField2 = null;
            SizeParcel[] children = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 2: // '\002'
                    stringField2 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 3: // '\003'
                    intField3 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 4: // '\004'
                    intField4 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 5: // '\005'
                    flagField5 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 6: // '\006'
                    intField6 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 7: // '\007'
                    intField7 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 8: // '\b'
                    // The cast to SizeParcel[] succeeds only if the array returned by
                    // createTypedArray is actually a SizeParcel[] at runtime; an array of a wider
                    // element type would throw ClassCastException here.
                    children = (SizeParcel[])AuthInstanceProvider.createTypedArray(parcel, header, SizeParcel.CREATOR);
                    break;

                case 9: // '\t'
                    flagField9 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 10: // '\n'
                    flagField10 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 11: // '\013'
                    flagField11 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 12: // '\f'
                    flagField12 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 13: // '\r'
                    flagField13 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 14: // '\016'
                    flagField14 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 15: // '\017'
                    flagField15 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 16: // '\020'
                    flagField16 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            // The child array sits in the seventh argument position, between the field 7 int and
            // the field 9 flag, following field order.
            return new SizeParcel(stringField2, intField3, intField4, flagField5, intField6, intField7, children, flagField9, flagField10, flagField11, flagField12, flagField13, flagField14, flagField15, flagField16);
        }

        // Type 23 has ints in fields 1 and 2, a string in field 3 and a long in field 4.
        // EventRecord takes the long before the string, so the constructor call passes field 4
        // ahead of field 3.
        case 23: // '\027'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            long longField4 = 0L;
            String stringField3 = null;
            int intField1 = 0;
            int intField2 = 0;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    intField1 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 2: // '\002'
                    intField2 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 3: // '\003'
                    stringField3 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 4: // '\004'
                    longField4 = AuthInstanceProvider.readLong(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new EventRecord(intField1, intField2, longField4, stringField3);
        }

        // Type 24 holds a string, a long, a nested ChainedInfo, a Bundle and four more strings in
        // fields 1 to 8, passed to ReportRecord in field order. The ChainedInfo is rebuilt by its
        // own creator, which allows the same nesting as type 15.
        case 24: // '\030'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            String stringField1 = null;
            ChainedInfo info = null;
            Bundle bundle = null;
            String stringField5 = null;
            String stringField6 = null;
            String stringField7 = null;
            String stringField8 = null;
            long longField2 = 0L;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    stringField1 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 2: // '\002'
                    longField2 = AuthInstanceProvider.readLong(header, parcel);
                    break;

                case 3: // '\003'
                    info = (ChainedInfo)AuthInstanceProvider.createParcelable(parcel, header, ChainedInfo.CREATOR);
                    break;

                case 4: // '\004'
                    bundle = AuthInstanceProvider.createBundle(header, parcel);
                    break;

                case 5: // '\005'
                    stringField5 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 6: // '\006'
                    stringField6 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 7: // '\007'
                    stringField7 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 8: // '\b'
                    stringField8 = AuthInstanceProvider.createString(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new ReportRecord(stringField1, longField2, info, bundle, stringField5, stringField6, stringField7, stringField8);
        }

        // Type 25 reads the same layout as type 14, a single int in field 2 that defaults to 0,
        // but produces CountValue.
        case 25: // '\031'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            int value = 0;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                if ((char)header != '\002')
                {
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                } else
                {
                    value = AuthInstanceProvider.readInt(header, parcel);
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new CountValue(value);
        }

        // Type 26 holds three strings in fields 1, 2 and 3, any of which may be null.
        case 26: // '\032'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            String stringField1 = null;
            String stringField2 = null;
            String stringField3 = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    stringField1 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 2: // '\002'
                    stringField2 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 3: // '\003'
                    stringField3 = AuthInstanceProvider.createString(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new StringTriple(stringField1, stringField2, stringField3);
        }

        // Type 27 builds LaunchIntentParcel from fields 2 to 12, and field 1 is skipped. The
        // fields are seven strings, an Intent, a binder, a flag in field 11 and a Bundle in field
        // 12. The constructor takes the flag before the Bundle, which matches field order.
        case 27: // '\033'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            String stringField2 = null;
            String stringField3 = null;
            String stringField4 = null;
            String stringField5 = null;
            String stringField6 = null;
            String stringField7 = null;
            String stringField8 = null;
            Intent intent = null;
            IBinder binder = null;
            Bundle bundle = null;
            boolean flagField11 = false;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 2: // '\002'
                    stringField2 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 3: // '\003'
                    stringField3 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 4: // '\004'
                    stringField4 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 5: // '\005'
                    stringField5 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 6: // '\006'
                    stringField6 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 7: // '\007'
                    stringField7 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 8: // '\b'
                    stringField8 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 9: // '\t'
                    intent = (Intent)AuthInstanceProvider.createParcelable(parcel, header, Intent.CREATOR);
                    break;

                case 10: // '\n'
                    binder = AuthInstanceProvider.readIBinder(header, parcel);
                    break;

                case 11: // '\013'
                    flagField11 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 12: // '\f'
                    bundle = AuthInstanceProvider.createBundle(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            return new LaunchIntentParcel(stringField2, stringField3, stringField4, stringField5, stringField6, stringField7, stringField8, intent, binder, flagField11, bundle);
        }

        // Type 28 builds AdOverlayInfoParcel from twenty-four fields numbered 2 to 30; fields 1,
        // 15 and 20 to 23 have no case and are skipped. Three fields nest other parcelables: a
        // LaunchIntentParcel in 2, a MetaParcel in 14 and DisplayOptions in 17. LaunchIntentParcel
        // and DisplayOptions are the same classes that types 27 and 12 build here.
        case 28: // '\034'
        {
            int end = AuthInstanceProvider.validateObjectHeader(parcel);
            long longField30 = 0L;
            boolean flagField8 = false;
            int intField11 = 0;
            int intField12 = 0;
            boolean flagField29 = false;
            LaunchIntentParcel launchIntent = null;
            IBinder binderField3 = null;
            IBinder binderField4 = null;
            IBinder binderField5 = null;
            IBinder binderField6 = null;
            String stringField7 = null;
            String stringField9 = null;
            IBinder binderField10 = null;
            String stringField13 = null;
            MetaParcel meta = null;
            String stringField16 = null;
            DisplayOptions displayOptions = null;
            // Nine fields, 3 to 6, 10, 18 and 26 to 28, are binders read by readIBinder, and each
            // is null when its field is absent.
            IBinder binderField18 = null;
            String stringField19 = null;
            String stringField24 = null;
            String stringField25 = null;
            IBinder binderField26 = null;
            IBinder binderField27 = null;
            IBinder binderField28 = null;
            do
            {
                if (parcel.dataPosition() >= end)
                    break;
                int header = parcel.readInt();
                switch ((char)header)
                {
                default:
                    AuthInstanceProvider.skipUnknownField(header, parcel);
                    break;

                case 2: // '\002'
                    // The nested LaunchIntentParcel is rebuilt through its own CREATOR and cast
                    // back. A missing field 2 gives null.
                    launchIntent = (LaunchIntentParcel)AuthInstanceProvider.createParcelable(parcel, header, LaunchIntentParcel.CREATOR);
                    break;

                case 3: // '\003'
                    binderField3 = AuthInstanceProvider.readIBinder(header, parcel);
                    break;

                case 4: // '\004'
                    binderField4 = AuthInstanceProvider.readIBinder(header, parcel);
                    break;

                case 5: // '\005'
                    binderField5 = AuthInstanceProvider.readIBinder(header, parcel);
                    break;

                case 6: // '\006'
                    binderField6 = AuthInstanceProvider.readIBinder(header, parcel);
                    break;

                case 7: // '\007'
                    stringField7 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 8: // '\b'
                    flagField8 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 9: // '\t'
                    stringField9 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 10: // '\n'
                    binderField10 = AuthInstanceProvider.readIBinder(header, parcel);
                    break;

                case 11: // '\013'
                    intField11 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 12: // '\f'
                    intField12 = AuthInstanceProvider.readInt(header, parcel);
                    break;

                case 13: // '\r'
                    stringField13 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 14: // '\016'
                    meta = (MetaParcel)AuthInstanceProvider.createParcelable(parcel, header, MetaParcel.CREATOR);
                    break;

                case 16: // '\020'
                    stringField16 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 17: // '\021'
                    displayOptions = (DisplayOptions)AuthInstanceProvider.createParcelable(parcel, header, DisplayOptions.CREATOR);
                    break;

                case 18: // '\022'
                    binderField18 = AuthInstanceProvider.readIBinder(header, parcel);
                    break;

                case 19: // '\023'
                    stringField19 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 24: // '\030'
                    stringField24 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 25: // '\031'
                    stringField25 = AuthInstanceProvider.createString(header, parcel);
                    break;

                case 26: // '\032'
                    binderField26 = AuthInstanceProvider.readIBinder(header, parcel);
                    break;

                case 27: // '\033'
                    binderField27 = AuthInstanceProvider.readIBinder(header, parcel);
                    break;

                case 28: // '\034'
                    binderField28 = AuthInstanceProvider.readIBinder(header, parcel);
                    break;

                case 29: // '\035'
                    flagField29 = AuthInstanceProvider.readBoolean(header, parcel);
                    break;

                case 30: // '\036'
                    longField30 = AuthInstanceProvider.readLong(header, parcel);
                    break;
                }
            } while (true);
            AuthInstanceProvider.ensureAtEnd(end, parcel);
            // The twenty-four arguments follow ascending field number, from the LaunchIntentParcel
            // in field 2 to the long in field 30.
            return new AdOverlayInfoParcel(launchIntent, binderField3, binderField4, binderField5, binderField6, stringField7, flagField8, stringField9, binderField10, intField11, intField12, stringField13, meta, stringField16, displayOptions, binderField18, stringField19, stringField24, stringField25, binderField26, binderField27, binderField28, flagField29, longField30);
        }
        }
    }

    /**
     * Returns an array whose element class matches what createFromParcel builds for the same type,
     * so arrays made by this creator hold the right class. The two switches must keep identical
     * mappings, including the SettingsParcel default. The size i goes straight to the array
     * expression, so a negative value throws NegativeArraySizeException and 0 gives an empty
     * array.
     */
    @Override
    public final Object[] newArray(int i)
    {
        switch (type)
        {
        // Any type outside 0 to 28 lands here, the same class that the default branch of
        // createFromParcel builds.
        default:
            return new SettingsParcel[i];

        case 0: // '\0'
            return new ListParcel[i];

        case 1: // '\001'
            return new EntryListParcel[i];

        case 2: // '\002'
            return new ValueParcel[i];

        case 3: // '\003'
            return new MetadataParcel[i];

        case 4: // '\004'
            return new IntentResult[i];

        case 5: // '\005'
            return new NamedStringList[i];

        case 6: // '\006'
            return new WrappedRequest[i];

        case 7: // '\007'
            return new WrappedResponse[i];

        case 8: // '\b'
            return new BooleanOption[i];

        case 9: // '\t'
            return new BinderOptions[i];

        case 10: // '\n'
            return new SavedIntState[i];

        case 11: // '\013'
            return new SavedFlagState[i];

        case 12: // '\f'
            return new DisplayOptions[i];

        case 13: // '\r'
            return new StringPair[i];

        case 14: // '\016'
            return new IntValue[i];

        case 15: // '\017'
            return new ChainedInfo[i];

        case 16: // '\020'
            return new CodeMessage[i];

        case 17: // '\021'
            return new RequestWrapper[i];

        case 18: // '\022'
            return new IntPair[i];

        case 19: // '\023'
            return new StringValue[i];

        case 20: // '\024'
            return new FlagTriple[i];

        case 21: // '\025'
            return new RequestParcel[i];

        case 22: // '\026'
            return new SizeParcel[i];

        case 23: // '\027'
            return new EventRecord[i];

        case 24: // '\030'
            return new ReportRecord[i];

        case 25: // '\031'
            return new CountValue[i];

        case 26: // '\032'
            return new StringTriple[i];

        case 27: // '\033'
            return new LaunchIntentParcel[i];

        case 28: // '\034'
            return new AdOverlayInfoParcel[i];
        }
    }
}
