/*
 * Gathers small static helpers that each fold a few repeated expressions into one call: string and
 * builder concatenation, integer and float arithmetic, registering algorithm names on a
 * ConfigurableProvider, ASN.1 element handling, map insertion and a few cloud-client calls. The
 * class has no fields and its methods do not call each other, so each result depends only on the
 * arguments. Several helpers append to a caller's StringBuilder and then return its text, pass
 * that text to addAlgorithm, or hand back a fresh builder. A caller can chain these so that each
 * builder's text becomes one registered entry.
 */
package app.text.helpers;

import android.graphics.Color;
import android.os.Parcel;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.oss.models.PostObjectRequest;
import com.aliyun.tea.TeaConverter;
import com.aliyun.tea.TeaPair;
import com.aliyun.teaopenapi.models.OpenApiRequest;
import com.aliyun.teaopenapi.models.Params;
import com.aliyun.teautil.models.RuntimeOptions;
import lib.pay.sdk.billing.core.api.model.BillingResult;
import f.g.b.b.q5.y;
import f.g.b.c.i.d_2;
import f.g.b.c.k.g.h6;
import f.g.b.c.k.g.n0;
import f.g.b.c.l.c.f5;
import com.hjq.shape.builder.ShapeDrawableBuilder;

import h.a2;
import h.b2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import h.g2;
import h.h2;
import kotlin.sequences.Sequence;
import h.s1;
import h.t1;
import h.w1;
import h.x1;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import k.c.b.d0;
import k.c.f.j_2;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.params.XMSSMTParameters;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public class StringHelpers {
    /**
     * String concatenation uses the fragment's toString, and a null fragment becomes the text
     * "null".
     */
    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    /**
     * Computes (j2 * j3) + j4 + j5 in long arithmetic. For example, (2, 3, 4, 5) gives 15, and an
     * overflow wraps without an error.
     */
    public static long linearLong(long j2, long j3, long j4, long j5) {
        return (j2 * j3) + j4 + j5;
    }

    /**
     * Concatenation uses the exception's toString, so the text holds the exception class name as
     * well as its message.
     */
    public static String concatIoError(String str, IOException e) {
        return str + e;
    }

    public static void sendLog(f5 source, String str) {
        source.t().p().a(str);
    }

    public static String concatException(String str, Exception e) {
        return str + e;
    }

    /**
     * parseColor runs before the builder is touched, so a colour string it cannot parse throws
     * IllegalArgumentException and leaves the stroke and background unchanged.
     */
    public static void applyColor(String str, ShapeDrawableBuilder shapeDrawableBuilder) {
        shapeDrawableBuilder.setStrokeColor(Color.parseColor(str)).intoBackground();
    }

    /**
     * A null argument is appended as the text "null" rather than throwing.
     */
    public static String concatStringBuffer(String str, String str2) {
        return new StringBuffer().append(str).append(str2).toString();
    }

    /**
     * The entry is registered under str3 and id, with str and str2 joined as its value. For
     * example, "Foo" and "Bar" give "FooBar".
     */
    public static void addAlgorithmConcat(String str, String str2, ConfigurableProvider provider, String str3, ASN1ObjectIdentifier id) {
        provider.addAlgorithm(str3, id, str + str2);
    }

    public static String concatTwo(String str, String str2) {
        return str + str2;
    }

    /**
     * Changes the caller's builder in place and returns nothing, so the caller must read sb
     * afterwards to see the result.
     */
    public static void appendFour(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * The registered value is the whole builder text, including anything sb held before the call,
     * and sb keeps that text afterwards.
     */
    public static void appendTwoAndAdd(StringBuilder sb, String str, String str2, ConfigurableProvider provider, String str3) {
        sb.append(str);
        sb.append(str2);
        provider.addAlgorithm(str3, sb.toString());
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    /**
     * As with the two-string form, any earlier content of sb becomes part of the registered value.
     */
    public static void appendOneAndAdd(StringBuilder sb, String str, ConfigurableProvider provider, String str2) {
        sb.append(str);
        provider.addAlgorithm(str2, sb.toString());
    }

    public static String concatFive(String str, String str2, String str3, String str4, String str5) {
        return str + str2 + str3 + str4 + str5;
    }

    /**
     * Here the builder text is used as the first addAlgorithm argument and str as the second, the
     * reverse of the neighbouring helpers.
     */
    public static void appendIdAndAdd(StringBuilder sb, ASN1ObjectIdentifier id, ConfigurableProvider provider, String str) {
        sb.append(id);
        provider.addAlgorithm(sb.toString(), str);
    }

    /**
     * Checks both arguments with checkNotNullParameter before reading the length; the function is only checked here
     * and is never invoked.
     */
    public static int checkedLength(CharSequence charSequence, String str, Function1 function, String str2) {
        Intrinsics.checkNotNullParameter(charSequence, str);
        Intrinsics.checkNotNullParameter(function, str2);
        return charSequence.length();
    }

    /**
     * Takes element i of items, reads its octets through ASN1OctetString, and returns a copy of
     * them.
     */
    public static byte[] encodedBytes(ASN1Sequence items, int i) {
        return org.bouncycastle.util.Arrays.clone(ASN1OctetString.getInstance(items.getObjectAt(i)).getOctets());
    }

    /**
     * The identifier is appended through its toString, which for ASN1ObjectIdentifier is the
     * dotted form. For example, "oid " and 1.2.3 give "oid 1.2.3".
     */
    public static String concatId(String str, ASN1ObjectIdentifier id) {
        return str + id;
    }

    /**
     * The first three objects are built and then dropped; only the OSS runtime options, converted
     * from runtime, are returned.
     */
    public static com.aliyun.ossutil.models.RuntimeOptions buildOssRuntime(RuntimeOptions runtime) throws Exception {
        new com.aliyun.fileform.models.FileField();
        new PostObjectRequest.PostObjectRequestHeader();
        new PostObjectRequest();
        com.aliyun.ossutil.models.RuntimeOptions ossRuntime = new com.aliyun.ossutil.models.RuntimeOptions();
        com.aliyun.openapiutil.Client.convert(runtime, ossRuntime);
        return ossRuntime;
    }

    public static String concatIdWithSuffix(String str, ASN1ObjectIdentifier id, String str2) {
        return str + id + str2;
    }

    /**
     * Returns the builder's whole content, not only the appended part. For example, sb holding
     * "n=" with 5 and "!" returns "n=5!".
     */
    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendLongAndString(StringBuilder sb, long j2, String str) {
        sb.append(j2);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    /**
     * getMessage may be null, in which case the text "null" is appended.
     */
    public static String appendSecurityMessage(GeneralSecurityException generalSecurityException, StringBuilder sb) {
        sb.append(generalSecurityException.getMessage());
        return sb.toString();
    }

    /**
     * Appends the element count of the sequence as decimal text.
     */
    public static String appendNodeSize(ASN1Sequence items, StringBuilder sb) {
        sb.append(items.size());
        return sb.toString();
    }

    public static String appendObjectValue(d0 value, StringBuilder sb) {
        sb.append(value.j());
        return sb.toString();
    }

    /**
     * String.valueOf turns a null str into "null", so lengthPlus(null, 2) returns 6, while
     * lengthPlus("abc", 2) returns 5.
     */
    public static int lengthPlus(String str, int i) {
        return String.valueOf(str).length() + i;
    }

    public static String appendClassName(j_2 value, StringBuilder sb) {
        sb.append(value.getClass().getName());
        return sb.toString();
    }

    public static String addAlgorithmThenConcat(ConfigurableProvider provider, String str, String str2, String str3, String str4) {
        provider.addAlgorithm(str, str2);
        return str3 + str4;
    }

    public static StringBuffer newStringBuffer(String str) {
        return new StringBuffer().append(str);
    }

    /**
     * Appends the character itself rather than its numeric code, so 'a' yields "a".
     */
    public static StringBuilder newBuilderChar(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * The integer sets only the initial capacity and adds no text, and a negative value throws
     * NegativeArraySizeException.
     */
    public static StringBuilder newSizedBuilder(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4);
    }

    public static StringBuilder newBuilderOf(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Computes ((f - f3) * f4) + f5. For example, (5, 1, 2, 3) gives 11.
     */
    public static float lerpFloat(float f, float f3, float f4, float f5) {
        return ((f - f3) * f4) + f5;
    }

    public static StringBuilder newBuilderIntString(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    /**
     * int addition wraps on overflow without an error.
     */
    public static int sumInts(int i, int i3, int i4, int i5) {
        return i + i3 + i4 + i5;
    }

    public static StringBuilder newBuilderMixed(String str, int i, String str2, int i3, String str3) {
        return new StringBuilder().append(str).append(i).append(str2).append(i3).append(str3);
    }

    /**
     * Sets the code and message on a fresh builder before build, so the result carries exactly
     * these two values.
     */
    public static BillingResult buildProduct(int i, String str) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setCode(i);
        builder.setMessage(str);
        return builder.build();
    }

    public static StringBuilder newBuilderTwo(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * The parcel is recycled after the binder is read, so the caller must not use the parcel again
     * after this returns.
     */
    public static d_2 readBinderInterface(Parcel parcel) {
        d_2 result = d_2.a.T0(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    public static StringBuilder newBuilderThree(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    /**
     * h6.h runs first with the type's name, i and the list. The returned element comes from index
     * i3, not i, and an out-of-range i3 throws IndexOutOfBoundsException.
     */
    public static Object getListItem(n0 type, int i, List list, int i3) {
        h6.h(type.name(), i, list);
        return list.get(i3);
    }

    /**
     * For example, "a" has hash code 97, so with i = 3 and i3 = 2 the result is (97 + 3) * 2 =
     * 200. A null str throws NullPointerException, and the arithmetic wraps on overflow.
     */
    public static int hashMix(String str, int i, int i3) {
        return (str.hashCode() + i) * i3;
    }

    /**
     * The character at i is boxed before function receives it, and an index outside the sequence
     * throws IndexOutOfBoundsException before function is invoked.
     */
    public static Object invokeCharAt(CharSequence charSequence, int i, Function1 function) {
        return function.invoke(Character.valueOf(charSequence.charAt(i)));
    }

    public static StringBuilder newBuilderFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static Object invokeUByte(byte[] bArr, int i, Function1 function) {
        return function.invoke(s1.d(t1.t(bArr, i)));
    }

    /**
     * The builder that was passed in is not cleared. The returned empty builder is meant to
     * collect the next entry's text, so each registration uses its own builder.
     */
    public static StringBuilder appendAddAndNewBuilder(StringBuilder sb, String str, String str2, ConfigurableProvider provider, String str3) {
        sb.append(str);
        sb.append(str2);
        provider.addAlgorithm(str3, sb.toString());
        return new StringBuilder();
    }

    public static Object invokeUInt(int[] iArr, int i, Function1 function) {
        return function.invoke(w1.d(x1.t(iArr, i)));
    }

    /**
     * The returned builder already starts with str3, so the next value built in it begins with
     * that text.
     */
    public static StringBuilder appendAddReturnBuilder(StringBuilder sb, String str, ConfigurableProvider provider, String str2, String str3) {
        sb.append(str);
        provider.addAlgorithm(str2, sb.toString());
        return new StringBuilder().append(str3);
    }

    public static Object invokeULong(long[] jArr, int i, Function1 function) {
        return function.invoke(a2.d(b2.t(jArr, i)));
    }

    /**
     * Registers str2 and id with the builder text as the value, then returns an empty builder for
     * the next entry.
     */
    public static StringBuilder appendAlgIdBuilder(StringBuilder sb, String str, ConfigurableProvider provider, String str2, ASN1ObjectIdentifier id) {
        sb.append(str);
        provider.addAlgorithm(str2, id, sb.toString());
        return new StringBuilder();
    }

    public static Object invokeUShort(short[] sArr, int i, Function1 function) {
        return function.invoke(g2.d(h2.t(sArr, i)));
    }

    /**
     * The builder text is the first addAlgorithm argument, and the returned builder is seeded with
     * str2.
     */
    public static StringBuilder appendIdAlgReturn(StringBuilder sb, ASN1ObjectIdentifier id, ConfigurableProvider provider, String str, String str2) {
        sb.append(id);
        provider.addAlgorithm(sb.toString(), str);
        return new StringBuilder().append(str2);
    }

    /**
     * i is only the builder's initial capacity, not part of the text. For example, (16, "x", 7)
     * returns "x7".
     */
    public static String formatIntStringInt(int i, String str, int i3) {
        return new StringBuilder(i).append(str).append(i3).toString();
    }

    /**
     * Registers first, then returns a new builder seeded with str3. The two steps share no data.
     */
    public static StringBuilder addAlgReturn(ConfigurableProvider provider, String str, String str2, String str3) {
        provider.addAlgorithm(str, str2);
        return new StringBuilder().append(str3);
    }

    /**
     * As in formatIntStringInt, i sets capacity only, so (8, "a", "b") returns "ab".
     */
    public static String formatIntTwo(int i, String str, String str2) {
        return new StringBuilder(i).append(str).append(str2).toString();
    }

    /**
     * The two registrations run in argument order, str with str2 before str3 with str4, and an
     * exception from the first stops the second.
     */
    public static StringBuilder addTwoAlgReturn(ConfigurableProvider provider, String str, String str2, String str3, String str4) {
        provider.addAlgorithm(str, str2);
        provider.addAlgorithm(str3, str4);
        return new StringBuilder();
    }

    /**
     * Computes (i * i3) + i4 + i5. For example, (2, 3, 4, 5) gives 15, and int overflow wraps.
     */
    public static int multiplyAdd(int i, int i3, int i4, int i5) {
        return (i * i3) + i4 + i5;
    }

    /**
     * Registers str with id and str2, then returns a builder seeded with str3.
     */
    public static StringBuilder addAlgIdAndBuilder(ConfigurableProvider provider, String str, ASN1ObjectIdentifier id, String str2, String str3) {
        provider.addAlgorithm(str, id, str2);
        return new StringBuilder().append(str3);
    }

    /**
     * The leading int is capacity only, so (32, "a", "b", "c") returns "abc".
     */
    public static String formatFourParts(int i, String str, String str2, String str3) {
        return new StringBuilder(i).append(str).append(str2).append(str3).toString();
    }

    /**
     * The pairs are turned into a map, then into a request, and posted with ossRuntime. If the
     * post throws, the exception propagates and no builder is returned.
     */
    public static StringBuilder postObjectAndBuild(TeaPair[] parts, com.aliyun.oss.Client ossClient, com.aliyun.ossutil.models.RuntimeOptions ossRuntime, String str) throws Exception {
        ossClient.postObject(PostObjectRequest.build(TeaConverter.buildMap(parts)), ossRuntime);
        return new StringBuilder().append(str);
    }

    /**
     * The leading int is capacity only, and the four strings are joined in order.
     */
    public static String formatFiveParts(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4).toString();
    }

    /**
     * An existing list under obj is replaced by the new empty one. Because obj is already a key,
     * LinkedHashMap keeps its original position in iteration order.
     */
    public static ArrayList putNewList(LinkedHashMap linkedHashMap, Object obj) {
        ArrayList arrayList = new ArrayList();
        linkedHashMap.put(obj, arrayList);
        return arrayList;
    }

    /**
     * A null adapter or layout manager appears as "null" in the appended text instead of throwing.
     */
    public static String appendRecyclerLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static int addIndex(w1 value, int i) {
        return w1.j(value.i0() + i);
    }

    public static String appendIoMessage(IOException iOException, StringBuilder sb) {
        sb.append(iOException.getMessage());
        return sb.toString();
    }

    /**
     * The same as putNewList for any Map. Whether a null key is accepted depends on the map
     * implementation passed in.
     */
    public static ArrayList putNewListMap(Map map, Object obj) {
        ArrayList arrayList = new ArrayList();
        map.put(obj, arrayList);
        return arrayList;
    }

    /**
     * Appends only getMessage, which may be null and then appears as "null". appendExceptionString
     * below appends toString, which also includes the class name.
     */
    public static String appendExceptionMessage(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }

    /**
     * Both null checks run before the iterator is taken, and function is only checked, never
     * invoked.
     */
    public static Iterator checkedIterator(Iterable iterable, String str, Function1 function, String str2) {
        Intrinsics.checkNotNullParameter(iterable, str);
        Intrinsics.checkNotNullParameter(function, str2);
        return iterable.iterator();
    }

    public static String appendExceptionString(Exception exc, StringBuilder sb) {
        sb.append(exc.toString());
        return sb.toString();
    }

    /**
     * The same checks as checkedIterator, applied to a Sequence. function is never invoked.
     */
    public static Iterator checkedSequenceIterator(Sequence sequence, String str, Function1 function, String str2) {
        Intrinsics.checkNotNullParameter(sequence, str);
        Intrinsics.checkNotNullParameter(function, str2);
        return sequence.iterator();
    }

    /**
     * getName returns the binary class name, for example "java.lang.String", with "$" separating
     * nested classes.
     */
    public static String appendClassNameOf(Object obj, StringBuilder sb) {
        sb.append(obj.getClass().getName());
        return sb.toString();
    }

    /**
     * The pairs are converted to a map and then to Params, and the map returned by the client's
     * callApi is passed back unchanged.
     */
    public static Map callApi(TeaPair[] parts, com.aliyun.facebody20191230.Client client, OpenApiRequest request, RuntimeOptions runtime) throws Exception {
        return client.callApi(Params.build(TeaConverter.buildMap(parts)), request, runtime);
    }

    public static String appendClassNameAnd(Object obj, StringBuilder sb, String str) {
        sb.append(obj.getClass().getName());
        sb.append(str);
        return sb.toString();
    }

    /**
     * Wraps inner in a DERSequence and adds it to outer, then returns a fresh vector for the next group.
     */
    public static ASN1EncodableVector addChildReturn(ASN1EncodableVector inner, ASN1EncodableVector outer) {
        outer.add(new DERSequence(inner));
        return new ASN1EncodableVector();
    }

    public static String concatStringInt(String str, int i) {
        return str + i;
    }

    /**
     * intern returns a shared instance for equal identifier strings, so repeated calls with the
     * same text yield the same object.
     */
    public static ASN1ObjectIdentifier newInternedId(String str) {
        return new ASN1ObjectIdentifier(str).intern();
    }

    public static String concatStringIntString(String str, int i, String str2) {
        return str + i + str2;
    }

    public static k.c.n.b.g_2 chainThree(k.c.n.b.g_2 base, k.c.n.b.g_2 first, k.c.n.b.g_2 second) {
        return base.p().a(first).a(second);
    }

    /**
     * Integer division truncates. For example, (7, 3, 4, 1) gives 21 / 4 = 5, plus 1, which is 6.
     * A zero i4 throws ArithmeticException.
     */
    public static int divideAdd(int i, int i3, int i4, int i5) {
        return ((i * i3) / i4) + i5;
    }

    /**
     * Each key num maps to an XMSSMTParameters built from i, i3 and id; an existing entry for num is replaced.
     */
    public static void putEntry(int i, int i3, ASN1ObjectIdentifier id, HashMap hashMap, Integer num) {
        hashMap.put(num, new XMSSMTParameters(i, i3, id));
    }

    public static String concatMixed(String str, int i, String str2, int i3) {
        return str + i + str2 + i3;
    }

    /**
     * i sets only the builder capacity. For example, (32, "len=", 5, tag) produces "len=5", which
     * is passed to y.m along with str2.
     */
    public static void logFormatted(int i, String str, int i3, String str2) {
        y.m(str2, new StringBuilder(i).append(str).append(i3).toString());
    }

    public static String concatLong(String str, long j2) {
        return str + j2;
    }

    /**
     * Each key takes the integer listed just before it: str gets i, str2 gets i3, str3 gets i4 and
     * str4 gets i5. Puts run in this order, so if two keys are equal the later value remains.
     */
    public static void putFour(int i, HashMap hashMap, String str, int i3, String str2, int i4, String str3, int i5, String str4) {
        hashMap.put(str, Integer.valueOf(i));
        hashMap.put(str2, Integer.valueOf(i3));
        hashMap.put(str3, Integer.valueOf(i4));
        hashMap.put(str4, Integer.valueOf(i5));
    }
}
