/*
 * Robolectric tests for several helpers. They cover deflate and inflate with exact sizes and error
 * messages, little-endian reads and truncating writes, and a parcelable list. They also check
 * point packing, line-height spans, key meta state, alpha modifiers, bitmap creation and selection
 * rectangles. Further tests cover shape-token resolution, the default values of each factory kind,
 * sign-in request extras, and composing clickable and text content into a FrameLayout. The tests
 * share only the application context.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.spec.ECParameterSpec;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {
    /**
     * The Robolectric application, used to build views, the composer root and the sign-in client.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * RemoteUi.inflate reads from a FileInputStream, so the bytes go through a temporary file. The
     * sizes are passed as given, which lets tests declare wrong lengths.
     */
    private static byte[] inflate(byte[] file, int compressedSize, int size) throws Exception {
        File temp = File.createTempFile("deflated", ".bin");
        Files.write(temp.toPath(), file);
        try (FileInputStream in = new FileInputStream(temp)) {
            return RemoteUi.inflate(in, compressedSize, size);
        }
    }

    @Test
    public void deflateInflateRoundTripAndErrors() throws Exception {
        // The string is 28 bytes, and 40 repeats make 1,120 bytes of highly repetitive input.
        byte[] data = "remote remote remote control".repeat(40).getBytes();
        byte[] packed = RemoteUi.deflate(data);
        // A round trip with the true compressed and uncompressed lengths.
        assertArrayEquals(data, inflate(packed, packed.length, data.length));
        // A truncated stream with the full declared length must fail before the output is
        // complete.
        byte[] half = Arrays.copyOf(packed, packed.length / 2);
        assertTrue(assertThrows(IllegalStateException.class, () -> inflate(half, packed.length, data.length))
                .getMessage().startsWith("Invalid zip data. Stream ended after"));
        // Asking for only 10 of the 1,120 bytes leaves the inflater unfinished, and that is
        // reported as an error instead of returning a partial result.
        assertEquals("Inflater did not finish",
                assertThrows(IllegalStateException.class, () -> inflate(packed, packed.length, 10)).getMessage());
        // Declaring 5 more compressed bytes than the file holds fails because the input ends
        // first.
        assertTrue(assertThrows(IllegalStateException.class, () -> inflate(packed, packed.length + 5, data.length))
                .getMessage().startsWith("Didn't read enough bytes"));
        // Four arbitrary bytes are not accepted as compressed data.
        assertThrows(IllegalStateException.class, () -> inflate(new byte[] {1, 2, 3, 4}, 4, 4));

        // A block followed by the next record: only the block is read, and the record follows.
        File temp = File.createTempFile("records", ".bin");
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        records.write(packed);
        // The bytes are written low byte first. They read back as 0x1234 only if inflate stopped
        // exactly at the end of the block.
        records.write(new byte[] {0x34, 0x12});
        Files.write(temp.toPath(), records.toByteArray());
        try (FileInputStream in = new FileInputStream(temp)) {
            assertArrayEquals(data, RemoteUi.inflate(in, packed.length, data.length));
            // This shows that inflate consumed exactly packed.length bytes from the stream and no
            // more.
            assertEquals(0x1234L, RemoteUi.readLittleEndian(in, 2));
        }
    }

    @Test
    public void littleEndianNumbers() throws Exception {
        // The low byte comes first: 0x34 + 0x12 × 256 = 4660.
        assertEquals(4660, RemoteUi.readLittleEndian(new ByteArrayInputStream(new byte[] {0x34, 0x12}), 2));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 70000 does not fit in 16 bits. The value read back, 4464, is 70000 − 65536, so
        // writeShort keeps only the low two bytes.
        RemoteUi.writeShort(out, 70000);
        assertEquals(4464, RemoteUi.readLittleEndian(new ByteArrayInputStream(out.toByteArray()), 2));
        // Asking for 4 bytes from a 2-byte stream throws instead of returning fewer bytes.
        assertThrows(IllegalStateException.class, () -> RemoteUi.readBytes(new ByteArrayInputStream(new byte[2]), 4));
    }

    @Test
    public void parcelListReadsBackFromParcel() {
        Parcel parcel = Parcel.obtain();
        // Two lists are written one after the other: a string, an Integer and a null, then an
        // empty list.
        new ParcelList(Arrays.asList("a", 3, null)).writeToParcel(parcel, 0);
        new ParcelList().writeToParcel(parcel, 0);
        // The position is rewound before reading, and the lists come back in the order they were
        // written.
        parcel.setDataPosition(0);
        assertEquals(Arrays.asList("a", 3, null), ParcelList.CREATOR.createFromParcel(parcel));
        // The two-argument createFromParcel, given a null class loader, also reads the empty list.
        assertTrue(((ParcelList) ParcelList.CREATOR.createFromParcel(parcel, null)).isEmpty());
        parcel.recycle();
    }

    @Test
    public void textSpanPointAndModifiers() {
        // Both floats are packed into one long, and Offset.x and Offset.y recover them exactly,
        // sign included.
        long point = TextLayoutUtils.packPoint(new PointF(1.5f, -2f));
        assertEquals(1.5f, Offset.x(point), 0f);
        assertEquals(-2f, Offset.y(point), 0f);
        Paint.FontMetricsInt metrics = new Paint.FontMetricsInt();
        metrics.ascent = -8;
        metrics.descent = 2;
        // The original line spans −8 to 2, a height of 10. A fixed height of 20 doubles both ends,
        // giving −16 and 4.
        new FixedLineHeightSpan(20f).chooseHeight("x", 0, 1, 0, 10, metrics);
        assertEquals(-16, metrics.ascent);
        assertEquals(4, metrics.descent);
        KeyEvent key = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
        // The expected value is in getMetaState's own bit layout, which differs from KeyEvent's
        // meta flags.
        assertEquals(10, ModifierUtils.getMetaState(key));
        // 0x3E0 shifted right by 5 is 0x1F, which is 31.
        assertEquals(31, ModifierUtils.extractBits(0x3E0, 5));
        Modifier base = new Modifier(v -> v.setTag("base"));
        // At full alpha the same modifier object comes back, with no wrapper.
        assertSame(base, ModifierUtils.withAlpha(base, 1f));
        View view = new View(context);
        // The wrapped modifier still applies the base modifier's tag, and it adds alpha and
        // outline clipping.
        ModifierUtils.withAlpha(base, 0.5f).apply(view);
        assertEquals(0.5f, view.getAlpha(), 0f);
        assertEquals("base", view.getTag());
        assertTrue(view.getClipToOutline());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmapAndSelectionRect() {
        // With 0 as the third argument, the bitmap comes out as ARGB_8888 in sRGB, as the asserts
        // check.
        Bitmap bitmap = BitmapUtils.createBitmap(4, 3, 0).bitmap;
        assertEquals(4, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        assertEquals(ColorSpace.get(ColorSpace.Named.SRGB), bitmap.getColorSpace());
        TextLayout layout = new TextLayout(new Paragraph("abcdef", 100f, 20f, 10f));
        PixelDensity density = new PixelDensity(2.5f);
        // Left to right, the rectangle starts at 30 and is 5 wide. Right to left mirrors it within
        // 100: 100 − 30 − 5 = 65.
        Rect ltr = BitmapUtils.computeSelectionRect(density, 3, layout, r -> r, false, 100);
        Rect rtl = BitmapUtils.computeSelectionRect(density, 3, layout, r -> r, true, 100);
        assertEquals("Rect(30.0, 0.0, 35.0, 20.0)", ltr.toString());
        assertEquals("Rect(65.0, 0.0, 70.0, 20.0)", rtl.toString());
        // With a null transform the result sits at the right edge and has zero height.
        assertEquals("Rect(95.0, 0.0, 100.0, 0.0)", BitmapUtils.computeSelectionRect(density, 3, layout, null, true, 100).toString());
    }

    @Test
    public void resolveStyleForEachToken() {
        // Consuming the resolver key twice returns the same ShapeSet instance.
        Composer composer = new Composer(new FrameLayout(context));
        ShapeSet set = (ShapeSet) composer.consume(TypographyStyleResolver.resolverKey);
        assertSame(set, composer.consume(TypographyStyleResolver.resolverKey));
        CornerSize zero = CornerSizes.zero, large = set.large.topStart;
        // Tokens for a single shape resolve to the ShapeSet members themselves, or to the shared
        // circle and rectangle constants, so these checks use identity.
        assertSame(set.extraExtraLarge, resolve(ShapeToken.CornerExtraExtraLarge, composer));
        assertSame(set.extraLargeIncreased, resolve(ShapeToken.CornerExtraLargeIncreased, composer));
        assertSame(set.largeIncreased, resolve(ShapeToken.CornerLargeIncreased, composer));
        assertSame(set.medium, resolve(ShapeToken.CornerMedium, composer));
        assertSame(set.small, resolve(ShapeToken.CornerSmall, composer));
        assertSame(RoundShape.CIRCLE, resolve(ShapeToken.CornerFull, composer));
        assertSame(RectShape.RECTANGLE, resolve(ShapeToken.CornerNone, composer));
        // Directional tokens build new CornerShapes, so these checks use equality. Two adjacent
        // corners get the large size and the other two get zero.
        assertEquals(new CornerShape(large, large, zero, zero), resolve(ShapeToken.CornerLargeTop, composer));
        assertEquals(new CornerShape(zero, large, large, zero), resolve(ShapeToken.CornerLargeEnd, composer));
        assertEquals(new CornerShape(large, zero, zero, large), resolve(ShapeToken.CornerLargeStart, composer));
        CornerSize xs = set.extraSmall.topStart, xl = set.extraLarge.topStart;
        assertEquals(new CornerShape(xs, xs, zero, zero), resolve(ShapeToken.CornerExtraSmallTop, composer));
        assertEquals(new CornerShape(xl, xl, zero, zero), resolve(ShapeToken.CornerExtraLargeTop, composer));
        assertEquals(4f * 2f, xs.toPx(100f, 2f), 0f);
    }

    private static Shape resolve(ShapeToken token, Composer composer) { return TypographyStyleResolver.resolveStyle(token, composer); }

    @Test
    public void defaultValueFactoryKinds() {
        // Kind 0 throws. Kinds 2 and 19 give a fresh object on every call, while kinds 1, 10, 24
        // to 26 and 99 return shared instances.
        assertThrows(IllegalStateException.class, () -> create(0));
        assertSame(EmptyValue.INSTANCE, create(1));
        assertNotEquals(create(2), create(2));
        assertTrue(create(2) instanceof UUID);
        assertFalse(kotlinx.coroutines.JobKt.isActive(((TaskScope) create(3)).getCoroutineContext()));
        assertNotNull(create(4));
        assertTrue(create(5) instanceof MutableHolder);
        assertEquals(Boolean.FALSE, ((MutableState) create(6)).getValue());
        assertNotSame(create(19), create(19));
        assertEquals("", ((MutableState) create(7)).getValue());
        assertTrue(create(8) instanceof PathMeasurer);
        // Each of these six kinds produces null.
        for (int kind : new int[] {9, 11, 16, 18, 22, 23}) assertNull(create(kind));
        assertSame(DefaultDispatcher.INSTANCE, create(10));
        assertTrue(((java.util.List) create(12)).isEmpty());
        assertEquals(256, ((ECParameterSpec) create(13)).getCurve().getField().getFieldSize());
        assertTrue(create(14) instanceof StateRegistry);
        assertTrue(((KeyedStore) create(15)).map.isEmpty());
        assertEquals(0, ((IntCounter) create(17)).value);
        assertTrue(create(20) instanceof ShapeSet);
        assertEquals(0f, ((Dimension) create(21)).value, 0f);
        assertSame(FallbackValue.INSTANCE, create(24));
        assertSame(DefaultInstance.INSTANCE, create(25));
        assertSame(PlaceholderValue.INSTANCE, create(26));
        assertTrue(create(27) instanceof AppTheme);
        // A kind that is not listed, such as 99, falls back to Unit.
        assertSame(kotlin.Unit.INSTANCE, create(99));
    }

    /**
     * Each call builds its own factory, so repeated calls never share factory state.
     */
    private static Object create(int kind) { return new DefaultValueFactory((byte) kind).create(); }

    @Test
    public void signInClientOnPlayServicesBase() {
        // The package name differs from the app's, so the request extras should carry it.
        ClientSettings other = new ClientSettings(7, "com.example.other");
        SignInClient client = new SignInClient(context, Looper.getMainLooper(), other, new Bundle(), null, null);
        assertEquals(12451000, client.getMinApkVersion());
        assertTrue(client.requiresSignIn());
        assertEquals(Integer.valueOf(7), client.clientSessionId);
        String key = "com.google.android.gms.signin.internal.realClientPackageName";
        assertEquals("com.example.other", client.getGetServiceRequestExtraArgs().getString(key));
        ClientSettings own = new ClientSettings(1, context.getPackageName());
        // With the app's own package name, the extra key is left out.
        assertFalse(new SignInClient(context, Looper.getMainLooper(), own, new Bundle(), null, null).getGetServiceRequestExtraArgs().containsKey(key));
    }

    @Test
    public void viewNodesAndComposedContent() {
        // The anonymous key makes the lookup depend on that exact instance.
        LocalKey local = new LocalKey() {};
        assertEquals("v", ViewModifierUtils.getProvidedValue(new LocalMap(Map.of(local, "v")), local));
        ModifierNode node = new ModifierNode();
        // A detached node throws, and so does an attached node without a layout node. Only once a
        // host view is set does the lookup return it.
        assertThrows(IllegalStateException.class, () -> ViewModifierUtils.getViewFromNode(node));
        node.isAttached = true;
        assertThrows(IllegalStateException.class, () -> ViewModifierUtils.getViewFromNode(node));
        View host = new View(context);
        node.layoutNode = new LayoutNodes.Node(host);
        assertSame(host, ViewModifierUtils.getViewFromNode(node));

        FrameLayout root = new FrameLayout(context);
        Composer composer = new Composer(root);
        int[] clicks = {0};
        // Content that adds a single TextView, used as the label of the clickable.
        ContentBlock label = c -> c.add(new TextView(c.context()));
        // An enabled action with a colour, elevation 2 and the label; it becomes child 0 of root.
        new InvokeAction(() -> clicks[0]++, null, true, RectShape.RECTANGLE, new ColorStyle(0xFF112233L << 32, 0, 0, 0),
                new ElevationStyle(2f, 0f), null, label, 0, 0).invoke(composer, 0);
        // A disabled action becomes child 1, and clicking it must not count.
        new InvokeAction(() -> clicks[0]++, null, false, RectShape.RECTANGLE, null, null, null, null, 0, 0).invoke(composer, 0);
        LinearLayout enabled = (LinearLayout) root.getChildAt(0);
        assertTrue(enabled.getChildAt(0) instanceof TextView);
        assertEquals(2f, enabled.getElevation(), 0f);
        enabled.performClick();
        root.getChildAt(1).performClick();
        // Only the enabled action's click is counted.
        assertEquals(1, clicks[0]);

        // The last argument, 70000, comes back as 4464, the same low-16-bit truncation that
        // writeShort shows above.
        TextCompositionLambda text = new TextCompositionLambda(new TextState("hi"), null, RectShape.RECTANGLE, 0, 0, 0, 0, 0, 1, 70000);
        assertEquals(4464, text.overflowMode);
        text.invoke(composer, 0);
        // The text composable is added after the two actions, at index 2.
        assertEquals("hi", ((TextView) root.getChildAt(2)).getText().toString());
    }
}
