/*
 * Packs many unrelated roles into one mutable object: each constructor fixes kind, and b, c and d
 * then hold that role's two ints and one object. Each interface method and helper casts d to the
 * type its own role stored, so calling a method meant for another role throws ClassCastException
 * or returns meaningless numbers. The roles include a sample-size table reader, a byte grid with
 * text rendering, a window-insets padder, a divider spec builder, and password callbacks that
 * forward to a fragment held in an ObjectDispatcher.
 */
package androidx.window.embedding;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.callback.ObjectDispatcher;

import com.chat.redenvelop.PayPwdActivity;
import com.chat.redenvelop.fragment.SendEnvelopeFragment;

import extractor.TrackReader;
import grid.ByteGrid;
import media.SampleReader;
import session.Session;
import session.Session2;

// Each instance plays one of several roles, chosen by kind; b, c and d hold that role's state.
public final class IntPairHolder implements extractor.Listener, OnApplyWindowInsetsListener, app.callback2.Listener, session.Listener {
    /**
     * Fixed at construction; only toString branches on it, and every other method relies on the
     * caller using the matching role.
     */
    public final int kind;
    public int b;
    public int c;
    public Object d;

    /**
     * Grid role: allocates height rows of width zero bytes indexed [row][column], so new
     * IntPairHolder(3, 2) gives two rows of three cells.
     */
    public IntPairHolder(int width, int height) {
        kind = 4;
        this.d = new byte[height][width];
        this.b = width;
        this.c = height;
    }

    @Override
    public void onModifyPassword() {
        ObjectDispatcher dispatcher = (ObjectDispatcher) d;
        // Opens the password activity from the fragment stored in the dispatcher, with the boolean
        // extra modify set to true.
        Intent intent = new Intent(((SendEnvelopeFragment) dispatcher.target).getActivity(), PayPwdActivity.class);
        intent.putExtra("modify", true);
        ((SendEnvelopeFragment) dispatcher.target).startActivity(intent);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 4: {
                int w = b;
                int h = c;
                // Each cell renders as two characters; the capacity is only a starting size, since
                // the h newlines can exceed the +2 and the builder grows.
                StringBuilder str = new StringBuilder(h * w * 2 + 2);

                for (int i = 0; i < h; ++i) {
                    byte[] row = ((byte[][]) d)[i];

                    for (int j = 0; j < w; ++j) {
                        switch (row[j]) {
                            case 0:
                                str.append(" 0");
                                break;
                            case 1:
                                str.append(" 1");
                                break;
                            // Any value other than 0 or 1, for example one stored by set(x, y, 2),
                            // prints as two spaces so columns stay aligned.
                            default:
                                str.append("  ");
                        }
                    }

                    str.append('\n');
                }

                return str.toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public int getFixedSampleSize() {
        return b;
    }

    @Override
    public int getSampleCount() {
        return c;
    }

    public IntPairHolder(TrackReader trackSampleTable, com.google.android.exoplayer2.Format format) {
        kind = 1;
        SampleReader stsz = trackSampleTable.sampleSizeBox;
        d = stsz;
        stsz.seek(12);
        // header: fixed sample size, then sample count
        int fixedSampleSize = stsz.readInt();
        if ("audio/raw".equals(format.sampleMimeType)) {
            int pcmFrameSize = com.google.android.exoplayer2.util.Util.getPcmFrameSize(format.pcmEncoding, format.channelCount);
            // For raw PCM, a zero size or one that is not a whole number of frames is replaced by
            // the frame size; with 16-bit stereo frames of 4 bytes, a stated size of 6 becomes 4.
            if (fixedSampleSize == 0 || fixedSampleSize % pcmFrameSize != 0) {
                com.google.android.exoplayer2.util.Log.w("AtomParsers", "Audio sample size mismatch. stsd sample size: " + pcmFrameSize + ", stsz sample size: " + fixedSampleSize);
                fixedSampleSize = pcmFrameSize;
            }
        }
        // -1 means every sample size is read from the table
        b = fixedSampleSize == 0 ? -1 : fixedSampleSize;
        // The count directly follows the size field, so this read must come after the first
        // readInt.
        c = stsz.readInt();
    }

    /**
     * Type 7 sets up an 8000 by 8000 session source with a ByteGrid, type 8 leaves the fields at
     * zero and null, and any other type gets divider defaults: width -1, black and the system
     * default drag range.
     */
    public IntPairHolder(int type) {
        kind = type;
        switch (type) {
            case 7:
                this.d = new ByteGrid(10, (byte) 0);
                this.b = 8000;
                this.c = 8000;
                return;
            case 8:
                return;
            default:
                this.b = -1;
                this.c = android.graphics.Color.BLACK;
                this.d = DragRangeSpec.SYSTEM_DEFAULT;
                return;
        }
    }

    public IntPairHolder(ObjectDispatcher data, int width, int height) {
        kind = 6;
        this.d = data;
        this.b = width;
        this.c = height;
    }

    public IntPairHolder(View data, int width, int height) {
        kind = 3;
        this.b = width;
        this.d = data;
        this.c = height;
    }

    public IntPairHolder(com.alibaba.fastjson.asm.ClassWriter classWriter, String name, String descriptor) {
        kind = 2;
        // The served fastjson keeps its own field list: its public FieldWriter appends itself to the
        // class writer's list (access 1, public) and is in d.
        this.d = new com.alibaba.fastjson.asm.FieldWriter(classWriter, 1, name, descriptor);
        // b and c keep the constant-pool indices that newUTF8 returns for the name and descriptor.
        this.b = classWriter.newUTF8(name);
        this.c = classWriter.newUTF8(descriptor);
    }

    public IntPairHolder(int width, int height, SparseArray sparseBooleanArray) {
        kind = 5;
        this.b = width;

        this.c = height;
        this.d = sparseBooleanArray;
    }

    @Override
    public int getCount() {
        // In variable-size mode each call consumes the next table entry, so it must be called once
        // per sample in order; fixed mode returns b every time.
        return b == -1 ? ((SampleReader) d).readInt() : b;
    }

    public DraggableDividerSpec build() {
        // The values pass through unchanged, so b stays -1 unless setWidthDp ran.
        return new DraggableDividerSpec(b, c, (DragRangeSpec) d);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Mask 7 combines the status, navigation and caption bar insets, the systemBars set.
        int topPadding = insets.getInsets(7).top;
        View v = (View) d;
        int height = b;
        // A negative b leaves the height alone; otherwise the height grows by the inset, so b 56
        // with a 24 inset gives 80.
        if (height >= 0) {
            v.getLayoutParams().height = height + topPadding;
            // Setting the params again requests a layout so the changed height takes effect.
            v.setLayoutParams(v.getLayoutParams());
        }
        // Top padding is rebuilt from c rather than the current padding, so repeated inset
        // dispatches don't stack.
        v.setPadding(v.getPaddingLeft(), this.c + topPadding, v.getPaddingRight(), v.getPaddingBottom());
        return insets;
    }

    @Override
    public Session createSession() {
        int width = this.b;
        int height = this.c;
        Object data = this.d;
        return new Session2(width, height, (ByteGrid) data);
    }

    @Override
    public void onDismiss() {
        ((SendEnvelopeFragment) ((ObjectDispatcher) d).target).loadingPopup.dismiss();
    }

    @Override
    public void onPasswordEntered(String password) {
        IntPairHolder holder = this;

        SendEnvelopeFragment.sendRedEnvelope((SendEnvelopeFragment) ((ObjectDispatcher) holder.d).target, holder.b, holder.c, password);
    }

    public void setDragRange(DragRangeSpec dragRange) {
        this.d = dragRange;
    }

    /**
     * If DividerChecks.checkColor throws, c keeps its old value.
     */
    public void setColor(int color) {
        DividerChecks.checkColor(color);
        this.c = color;
    }

    public void setWidthDp(int widthDp) {
        // The check runs before the assignment, so a rejected width leaves b unchanged.
        DividerChecks.checkWidth(widthDp);
        this.b = widthDp;
    }

    /**
     * get(x, y) reads d[y][x]: with width 3 and height 2, get(2, 1) is the last cell, while get(1,
     * 2) is out of bounds.
     */
    public byte get(int column, int row) {
        // Arguments are column then row, but the array is indexed row b.
        return ((byte[][]) d)[row][column];
    }

    /**
     * The value is narrowed to a byte, so 256 stores 0 and 255 stores -1, which toString prints as
     * blank.
     */
    public void set(int column, int row, int value) {
        ((byte[][]) d)[row][column] = (byte) value;
    }
}
