/*
 * Bundles several unrelated helpers that share two untyped fields, `data` and `size`, whose
 * meaning depends on which constructor built the instance. The static methods set up
 * picture-selector styles and start Glide image loads, but only into Activities that are still
 * alive. The instance methods cast `data` to what their role needs: a payment dispatcher, a lock
 * settings screen, a growable long array, a default caption-format list with flag bits in `size`,
 * a byte scratch buffer, or a layout state map parsed from XML. The network methods map the
 * connection type code into `size` or `data` and return the cached value. Calls must go to an
 * instance whose constructor matches the role.
 */
package app.media2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.Xml;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.LayoutState;
import androidx.constraintlayout.widget.LayoutVariant;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.R;
import com.chat.base.base.WKBaseModel;
import com.chat.base.glide.ChooseMimeType;
import com.chat.base.views.DataSource2;
import com.chat.redenvelop.PayPwdActivity;
import com.chat.redenvelop.SingleSendActivity;
import com.chat.uikit.setting.LockSettingActivity;
import com.google.android.exoplayer2.FormatFields;
import com.google.android.exoplayer2.FormatWrapper;
import com.google.common.reflect.ListPoolHolder;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;

import ts.AacAdtsReader;
import ts.AacLatmReader;
import ts.DolbyAudioReader;
import ts.DtsReader;
import ts.H264Reader;
import ts.H265Reader;
import ts.MetadataReader;
import ts.Mpeg2VideoReader;
import ts.Mpeg4VideoReader;
import ts.MpegAudioReader;
import ts.PayloadReader;
import ts.SectionPayloadReader;
import ts.StreamPayloadReader;

import app.callback.ObjectDispatcher;
import app.callback2.Listener;
import app.callback2.RequestCallback;
import app.callbacks.PreviewCallback;
import app.callbacks.TaggedHolder;
import app.chat.handlers.TaskDispatcher;
import app.media.bridge.BitmapLoadCallback;
import app.media.bridge.ChooseResultCallback;
import app.media.bridge.ImageLoadListener;
import app.media.bridge.MediaHandler;
import app.media.bridge.Session;
import app.media.bridge.WebListener;
import app.tabs2.ExoVideoPlayerEngine;
import app.accessibility.ActivityRef;
import mediautil.ByteParser;
import callback.ResultHandler;

import extractor.InputSource;
import lock.LockModel;
import lock.LockService;
import network.NetworkUtils;
import picker.MediaEditInterceptor;
import state.AppState;
import tasks.ActivityTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Methods cast data to the type their role expects, so calling a method on an instance built for
 * another role throws ClassCastException at the cast.
 */
public final class MediaHelper implements Listener, ResultHandler {
    /**
     * Created lazily by getInstance; being volatile lets the double-checked read outside the lock
     * see a fully set-up instance.
     */
    public static volatile MediaHelper instance;

    /**
     * Holds the role payload: an ObjectDispatcher, a LockSettingActivity, a long[], a String, a
     * List of formats, a ByteParser or a SparseArray of layout states.
     */
    public Object data;
    /**
     * Holds a role-specific int: element count, network class, reader flag bits, bytes consumed,
     * default state id, or a value passed on to payment or lock requests.
     */
    public int size;
    public static Context appContext;

    /**
     * Used when the caller already has the payload; for example, onPasswordEntered expects data to
     * be an ObjectDispatcher whose target is a SingleSendActivity, with the value to send in size.
     */
    public MediaHelper(Object data, int size) {
        this.data = data;
        this.size = size;
    }

    /**
     * Queries the content resolver for the "_data" column of the uri and returns that column from
     * the first row. Calling getClass on helper throws NullPointerException when it is null,
     * before any query runs.
     */
    public static String getDataPath(MediaHelper helper, Context context, Uri uri) {
        helper.getClass();
        Cursor cursor = null;
        try {
            String[] columns = {"_data"};
            // If the query returns null, the next line throws; the catch then sees a null cursor
            // and only rethrows.
            cursor = context.getContentResolver().query(uri, columns, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();

            String path = cursor.getString(columnIndex);
            // Closed here on the normal path; the catch closes it when any step after the query
            // fails.
            cursor.close();
            return path;
        } catch (Throwable t) {
            if (cursor != null) {
                cursor.close();
            }
            // The original throwable propagates unchanged once the cursor has been released.
            throw t;
        }
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two racing threads from each creating an instance.
     */
    public static MediaHelper getInstance() {
        if (instance == null) {
            synchronized (MediaHelper.class) {
                if (instance == null) {
                    // Both fields are set before the volatile write publishes the helper, so other
                    // threads never see it without an empty data string and a zero size.
                    MediaHelper helper = new MediaHelper();
                    helper.data = "";
                    helper.size = 0;
                    instance = helper;
                }
            }
            return instance;
        }
        return instance;
    }

    /**
     * Builds the bottom bar used by both openPreview2 and openGallery, resolving every colour and
     * label from the given context's resources on each call.
     */
    public static BottomNavBarStyle createBottomNavStyle(Context context) {
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(context.getString(R.string.ps_preview));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        // The selected-state preview text comes from a separate string resource from the
        // normal-state text set above.
        bottomNavBarStyle.setBottomPreviewSelectText(context.getString(R.string.ps_preview_num));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        return bottomNavBarStyle;
    }

    /**
     * Builds the selection and complete-button styling shared by both picker entry points; sizes
     * given in dp are converted to pixels for this context, such as the 52 dp gallery item and the
     * 6 dp right margin.
     */
    public static SelectMainStyle createMainStyle(Context context) {
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        selectMainStyle.setSelectNormalText(context.getString(R.string.ps_send));
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(context, 52.0f));
        selectMainStyle.setPreviewSelectText(context.getString(R.string.ps_select));
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(context, 6.0f));
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(context.getString(R.string.ps_send_num));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_black));
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);
        return selectMainStyle;
    }

    /**
     * Loads url into imageView only when context is an Activity that is not destroyed; an
     * application context or a finished Activity makes the call do nothing.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context != null) {
            // The weak reference is read at once while context is still strongly held, so activity
            // is the same object as context.
            Context activity = (Context) new WeakReference(context).get();
            if ((activity instanceof Activity) && !((Activity) activity).isDestroyed()) {
                com.bumptech.glide.RequestBuilderWrapper builder = com.bumptech.glide.GlideWrapper.with(activity).load(url);
                MediaHandler.getInstance().getClass();
                // The listener is tagged 0 here; the other loaders pass 2, 4 or 5 to
                // ImageLoadListener.
                builder.apply(MediaHandler.createPlaceholderOptions()).listener(new ImageLoadListener(url, 0)).into(imageView);
            }
        }
    }

    /**
     * Same Activity guard as loadImage, but the image is decoded at width by maxHeight, shows
     * default_view_bg both while loading and on error, and Glide caches both the source data and
     * the resized result on disk.
     */
    public static void loadImageSized(Context context, ImageView imageView, String url, int width, int maxHeight) {
        if (context != null) {
            Context activity = (Context) new WeakReference(context).get();
            if ((activity instanceof Activity) && !((Activity) activity).isDestroyed()) {
                com.bumptech.glide.RequestBuilderWrapper builder = com.bumptech.glide.GlideWrapper.with(activity).load(url);
                MediaHandler.getInstance().getClass();
                com.bumptech.glide.request.AppRequestOptions baseOptions = new com.bumptech.glide.request.AppRequestOptions();
                int placeholderRes = R.drawable.default_view_bg;
                com.bumptech.glide.request.AppRequestOptions options = baseOptions.withPlaceholder(placeholderRes);
                options = options.withOverride(width, maxHeight);
                options = options.withError(placeholderRes);
                options = options.withDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                builder.apply(options).listener(new ImageLoadListener(url, 2)).into(imageView);

            }
        }
    }

    /**
     * A null or empty token loads the plain path; otherwise path and token are wrapped in a
     * Session, so the token travels with the load model. Both branches disable Glide's default
     * animation and use the shared placeholder options.
     */
    public static void loadImageView(Context context, String path, String token, AppCompatImageView imageView) {
        if (context != null) {
            Context activity = (Context) new WeakReference(context).get();
            if ((activity instanceof Activity) && !((Activity) activity).isDestroyed()) {
                if (TextUtils.isEmpty(token)) {
                    com.bumptech.glide.RequestBuilderWrapper builder = com.bumptech.glide.GlideWrapper.with(activity).load(path).dontAnimate();
                    MediaHandler.getInstance().getClass();
                    builder.apply(MediaHandler.createPlaceholderOptions()).listener(new ImageLoadListener(path, 4)).into(imageView);
                } else {
                    Session requestData = new Session(path, token);
                    com.bumptech.glide.RequestBuilderWrapper builder = com.bumptech.glide.GlideWrapper.with(activity)
                            .load(requestData)
                            .dontAnimate();
                    MediaHandler.getInstance().getClass();
                    // Tag 5 marks the token branch and tag 4 the plain branch for
                    // ImageLoadListener.
                    builder.apply(MediaHandler.createPlaceholderOptions()).listener(new ImageLoadListener(path, 5)).into(imageView);
                }
            }
        }
    }

    /**
     * Unlike the other loaders this has no Activity or destroyed check; the bitmap goes to a
     * DataSource2 target tagged 3, and the callback is handed both to that target and to the
     * listener.
     */
    public static void loadImageWithCallback(Context context, String imagePath, BitmapLoadCallback callback) {
        com.bumptech.glide.RequestBuilderWrapper builder = com.bumptech.glide.GlideWrapper.with(context)
                .asBitmap()
                .load(imagePath)
                .listener(new ImageLoadListener(callback, imagePath));
        // Completion is dispatched on Glide's main-thread executor, so the callback runs on the UI
        // thread.
        builder.into(new DataSource2(callback, 3), null, builder, com.bumptech.glide.util.Executors.mainThreadExecutor());
    }

    /**
     * Opens a full-screen preview of arrayList at position with the same title bar, bottom bar,
     * main style and slide animations as openGallery. Videos play automatically with pause and
     * resume, the download control stays visible, and the injected preview fragment comes from
     * ActivityRef wrapping callback with code 26.
     */
    public static void openPreview2(Context context, int position, ArrayList arrayList, PreviewCallback callback) {
        PictureSelectorStyle pictureSelectorStyle = new PictureSelectorStyle();
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);
        pictureSelectorStyle.setTitleBarStyle(titleBarStyle);
        pictureSelectorStyle.setBottomBarStyle(createBottomNavStyle(context));
        pictureSelectorStyle.setSelectMainStyle(createMainStyle(context));
        PictureWindowAnimationStyle pictureWindowAnimationStyle = new PictureWindowAnimationStyle();
        pictureWindowAnimationStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in);
        pictureWindowAnimationStyle.setActivityExitAnimation(R.anim.ps_anim_down_out);
        pictureSelectorStyle.setWindowAnimationStyle(pictureWindowAnimationStyle);
        PictureSelector.create(context)
                .openPreview()
                .setSelectorUIStyle(pictureSelectorStyle)
                .setImageEngine(MediaHandler.getInstance())
                .setVideoPlayerEngine(new ExoVideoPlayerEngine())
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true)
                .isAutoVideoPlay(true)
                .isHidePreviewDownload(false)
                .setInjectActivityPreviewFragment(new ActivityRef(callback, 26))
                .startActivityPreview(position, false, arrayList);
    }

    /**
     * Requires data to be an ObjectDispatcher whose target is a SingleSendActivity; opens
     * PayPwdActivity with the extra "modify" set to true.
     */
    @Override
    public void onModifyPassword() {
        ObjectDispatcher dispatcher = (ObjectDispatcher) data;
        Intent intent = new Intent(((SingleSendActivity) dispatcher.target), PayPwdActivity.class);
        intent.putExtra("modify", true);
        ((SingleSendActivity) dispatcher.target).startActivity(intent);
    }

    /**
     * Passes the entered password and the value stored in size to
     * SingleSendActivity.sendRedEnvelope on the dispatcher's target.
     */
    @Override
    public void onPasswordEntered(String password) {
        SingleSendActivity activity = (SingleSendActivity) ((ObjectDispatcher) data).target;
        int value = size;
        SingleSendActivity.sendRedEnvelope(activity, value, password);
    }

    /**
     * Maps the connection type into size and returns it: -1 or 0 gives -1, 1 gives 0, 2 through 5
     * give 1. Any other code leaves size unchanged, so an instance from getInstance then returns
     * 0.
     */
    public int resolveType() {
        try {
            int connectionType = NetworkUtils.getConnectionType();
            switch (connectionType) {
                case -1:
                case 0:
                    size = -1;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    size = 1;
                    break;
                case 1:
                    size = 0;
                    break;
            }
        } catch (Exception | Error unused) {
        }
        return size;
    }

    /**
     * Appends to the long[] built by the kind-8 constructor and doubles the backing array when it
     * is full; for example, the 33rd value grows the array from 32 to 64 slots before it is
     * written at index 32.
     */
    public void addLong(long value) {
        int count = this.size;
        long[] values = (long[]) data;
        if (count == values.length) {
            data = Arrays.copyOf(values, count * 2);
        }
        ((long[]) data)[this.size++] = value;
    }

    /**
     * Type 1 stores "WIFI" and types 2 through 5 store the mobile network name in data; other
     * codes leave data untouched, so the previous string, "" for a fresh getInstance helper, is
     * returned.
     */
    public String getNetworkType() {
        try {
            int connectionType = NetworkUtils.getConnectionType();
            switch (connectionType) {
                case 1:
                    data = "WIFI";
                    break;
                case 5:
                case 2:
                case 4:
                case 3:
                    data = NetworkUtils.getMobileNetworkName();
                    break;
            }
        } catch (Exception | Error unused) {
        }
        // The result is cached in data, so a later call with an unmapped type repeats this value.
        return (String) data;
    }

    /**
     * Opens the gallery for images and videos when type is ChooseMimeType.all, otherwise images
     * only, and applies the same rule to the built-in camera. Selection is paged 20 items at a
     * time in four columns, GIFs and the original-size toggle are enabled, and both the image and
     * video limits use maxSelectNum.
     */
    public void openGallery(Activity context, int maxSelectNum, boolean showCamera, ChooseMimeType type, boolean withVideoImage, long maxFileSize, ChooseResultCallback callback) {
        if (showCamera) {
            // Only when the camera tile is offered is AppState.instance.lockOnReturn cleared
            // before the picker opens; otherwise it is left as it was.
            AppState.instance.lockOnReturn = false;
        }
        PictureSelectorStyle pictureSelectorStyle = new PictureSelectorStyle();
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);
        pictureSelectorStyle.setTitleBarStyle(titleBarStyle);
        pictureSelectorStyle.setBottomBarStyle(createBottomNavStyle(context));
        pictureSelectorStyle.setSelectMainStyle(createMainStyle(context));
        PictureWindowAnimationStyle pictureWindowAnimationStyle = new PictureWindowAnimationStyle();
        pictureWindowAnimationStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in);
        pictureWindowAnimationStyle.setActivityExitAnimation(R.anim.ps_anim_down_out);
        pictureSelectorStyle.setWindowAnimationStyle(pictureWindowAnimationStyle);
        com.luck.picture.lib.basic.PictureSelector selector = PictureSelector.create(context);
        PictureSelectionModel selectionModel = selector
                .openGallery(type == ChooseMimeType.all ? SelectMimeType.ofAll() : SelectMimeType.ofImage())
                .setImageEngine(MediaHandler.getInstance())
                .isPageStrategy(true, 20)
                .setSelectorUIStyle(pictureSelectorStyle)
                .setOfAllCameraType(type == ChooseMimeType.all ? SelectMimeType.ofAll() : SelectMimeType.ofImage())
                .setRecyclerAnimationMode(2)
                .isMaxSelectEnabledMask(true)
                .isPreviewVideo(true)
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxSelectNum)
                .setImageSpanCount(4)
                .isWithSelectVideoImage(withVideoImage)
                .isDisplayCamera(showCamera)
                .isPreviewImage(true)
                .setCompressEngine(new WebListener())
                .isOriginalControl(true)
                .setEditMediaInterceptListener(new MediaEditInterceptor(25))
                .isGif(true);
        // The file-size limit is applied only when maxFileSize is positive, so 0 or a negative
        // value leaves the library's own limit.
        if (maxFileSize > 0) {
            selectionModel.setSelectMaxFileSize(maxFileSize);
        }
        // Results are delivered through a ListPoolHolder built from this helper, the activity and
        // callback with code 29.
        selectionModel.forResult(new ListPoolHolder(this, context, callback, 29, (byte) 0));
    }

    // Picks the payload reader for a transport stream type; null means the stream is skipped.
    public PayloadReader createSampleReader(int type, ListPoolHolder streamInfo) {
        // Needs streamInfo to carry a String in this slot; it is handed to the audio readers as
        // their language.
        String language = (String) streamInfo.c;
        switch (type) {
            case 2:
            case 128:
                // Video readers for types 2, 128, 16, 27 and 36 get caption formats from
                // parseCaptionTracks, so this instance's data must be a List.
                return new StreamPayloadReader(new Mpeg2VideoReader(new TaskDispatcher(parseCaptionTracks(streamInfo))));
            case 3:
            case 4:
                return new StreamPayloadReader(new MpegAudioReader(language));
            case 15:
                // Flag bit 2 in size drops the ADTS and LATM audio types 15 and 17; for example,
                // size 2 makes both return null.
                if (hasFlag(2)) {
                    return null;
                }
                return new StreamPayloadReader(new AacAdtsReader(language, false));
            case 16:
                return new StreamPayloadReader(new Mpeg4VideoReader(new TaskDispatcher(parseCaptionTracks(streamInfo))));
            case 17:
                if (hasFlag(2)) {
                    return null;
                }
                return new StreamPayloadReader(new AacLatmReader(language));
            case 21:
                return new StreamPayloadReader(new MetadataReader());
            case 27:
                // Flag bit 4 drops type 27; otherwise flag bits 1 and 8 are passed to H264Reader,
                // so size 9 builds it with true and true.
                return hasFlag(4) ? null : new StreamPayloadReader(new H264Reader(new TaggedHolder(parseCaptionTracks(streamInfo)), hasFlag(1), hasFlag(8)));
            case 36:
                return new StreamPayloadReader(new H265Reader(new TaggedHolder(parseCaptionTracks(streamInfo))));
            case 89:
                return new StreamPayloadReader(new MetadataReader((List) streamInfo.b));
            case 130:
                // Type 130 is read with the same reader as 138 only when flag bit 64 is set;
                // without it the stream is skipped.
                if (!hasFlag(64)) {
                    return null;
                }
                // falls through
            case 138:
                return new StreamPayloadReader(new DtsReader(language));
            case 172:
                // Type 172 uses DolbyAudioReader with mode 1, while types 129 and 135 further down
                // use mode 0.
                return new StreamPayloadReader(new DolbyAudioReader(language, 1));
            case 257:
                // Type 257 is read as sections with the application/vnd.dvb.ait MIME type, not as
                // a PES stream.
                return new SectionPayloadReader(new top.zibin.luban.io.FriendVersionCallback("application/vnd.dvb.ait", 13));
            case 134:
                // Flag bit 16 skips the application/x-scte35 section stream of type 134.
                if (hasFlag(16)) {
                    return null;
                } else {
                    return new SectionPayloadReader(new top.zibin.luban.io.FriendVersionCallback("application/x-scte35", 13));
                }
            case 129:
            case 135:
                return new StreamPayloadReader(new DolbyAudioReader(language, 0));
            default:
                return null;
        }
    }

    /**
     * Bounds are checked against size, not the array length; with 3 values in a 32-slot array,
     * getLong(5) throws "Invalid index 5, size is 3".
     */
    public long getLong(int index) {
        if (index >= 0 && index < this.size) {
            return ((long[])this.data)[index];
        }
        throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + this.size);
    }

    // Reads the caption service descriptors (tag 134) into CEA-608/708 formats.
    public List parseCaptionTracks(ListPoolHolder streamInfo) {
        // Starts from the list held in data; it is returned unchanged when flag bit 32 is set or
        // when no tag-134 descriptor is found.
        List<FormatWrapper> captionFormats = (List) this.data;
        byte[] descriptorBytes = (byte[]) streamInfo.d;

        if (hasFlag(32)) {
            return captionFormats;
        }
        ByteParser sample = new ByteParser(descriptorBytes);
        // Each descriptor is a tag byte, a length byte and a body; the body end is worked out
        // before reading so the loop can always jump past it.
        while (sample.bytesLeft() > 0) {
            int type = sample.readUnsignedByte();
            int length = sample.readUnsignedByte();
            int currentPosition = sample.position + length;
            if (type == 134) {
                ArrayList<FormatWrapper> parsedCaptionData = new ArrayList<>();
                // Only the low five bits count entries, so a descriptor lists at most 31 services,
                // each taking six bytes.
                int count = sample.readUnsignedByte() & 31;
                for (int i = 0; i < count; i++) {
                    String mimeType;
                    int channelNumber;
                    String language = sample.readString(3, com.google.common.base.Charsets.UTF_8);
                    int flag = sample.readUnsignedByte();
                    // A flag byte of 0x85 has bit 7 set, so it becomes CEA-708 on channel 0x85 &
                    // 63 = 5; with bit 7 clear the service is CEA-608 on channel 1.
                    boolean isCea708 = (flag & 128) != 0;
                    if (isCea708) {
                        mimeType = "application/cea-708";
                        channelNumber = flag & 63;
                    } else {
                        mimeType = "application/cea-608";
                        channelNumber = 1;
                    }
                    int readerFlags = sample.readUnsignedByte() & 255;
                    sample.skipBytes(1);
                    // Only CEA-708 entries get initialization data: a single byte 1 when bit 6 of
                    // the following byte is set, otherwise 0.
                    List<byte[]> list = isCea708 ?
                            Collections.singletonList((readerFlags & 64) != 0 ? new byte[]{1} : new byte[]{0}) :
                            null;
                    FormatFields formatBuilder = new FormatFields();
                    formatBuilder.sampleMimeType = mimeType;
                    formatBuilder.language = language;
                    formatBuilder.accessibilityChannel = channelNumber;
                    formatBuilder.initializationData = list;
                    FormatWrapper format = new FormatWrapper(formatBuilder);
                    parsedCaptionData.add(format);
                }
                // A later tag-134 descriptor replaces the list built from an earlier one instead
                // of adding to it.
                captionFormats = parsedCaptionData;
            }
            // Jumping to the recorded end skips other descriptor types and any bytes a tag-134
            // body holds past its entries.
            sample.setPosition(currentPosition);
        }
        return captionFormats;
    }

    /**
     * Tests one bit of size; with size 6, hasFlag(2) and hasFlag(4) are true and hasFlag(1) is
     * false.
     */
    public boolean hasFlag(int flag) {
        return (this.size & flag) != 0;
    }

    @Override
    public void onDismiss() {
        SingleSendActivity activity = (SingleSendActivity) ((ObjectDispatcher) data).target;
        activity.loadingPopup.dismiss();
    }

    @Override
    public void onResult(int code, String msg) {
        LockSettingActivity lockSettingActivity = (LockSettingActivity) data;
        if (code != 200) {
            lockSettingActivity.showToast(msg);
        } else {
            lockSettingActivity.getClass();
            WKBaseModel model = LockModel.instance;
            int minutes = this.size;
            ActivityTask lockTask = new ActivityTask(lockSettingActivity, minutes, 7);
            model.getClass();
            JSONObject body = new JSONObject();
            body.put("lock_after_minute", Integer.valueOf(minutes));
            model.request(
                    WKBaseModel.createService(LockService.class).setLockAfterMinute(body),
                    new RequestCallback(lockTask, 17));
        }
    }

    // Reads a variable-length integer; the leading zero bits of the first byte give the number of extra bytes.
    public long readVarInt(InputSource input) throws IOException {
        ByteParser sample = (ByteParser) this.data;
        // The ByteParser's backing array is used as scratch; the default constructor makes it
        // eight bytes, enough for one lead byte plus at most seven extra bytes.
        byte[] buffer = sample.data;
        int i = 0;
        input.readFully(buffer, 0, 1, false);
        int firstByte = sample.data[0] & 255;
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned and no further bytes
        // are read or counted.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // Bytes 0x41 0x02: the marker is bit 64, so there is one extra byte, the start value is
        // 0x41 & ~64 = 1, and the loop yields 2 + (1 << 8) = 258.
        int value = firstByte & ~mask;
        input.readFully(sample.data, 1, extraBytes, false);
        while (i < extraBytes) {
            i++;
            value = (sample.data[i] & 255) + (value << 8);
        }
        // size keeps a running total of bytes consumed across calls; the example above adds 2.
        this.size = extraBytes + 1 + this.size;
        return value;
    }

    // Returns the layout of the first variant matching the size, else the state's own layout.
    public int findMatchingState(int stateId) {
        LayoutState state;
        int variantIndex = -1;
        int notFound = -1;

        // Every variant is tested with -1 for both width and height.
        final float assumedWidth = -1;
        final float assumedHeight = -1;
        SparseArray<LayoutState> states = (SparseArray) data;
        // For the default id, no matching variant yields -1, not the state's own layout. Only the
        // branch for a concrete id falls back to state.constraintId.
        if (-1 == stateId) {
            if (stateId == -1) {
                state = (LayoutState) states.valueAt(0);
            } else {
                state = (LayoutState) states.get(-1);
            }
            if (state != null) {
                // The first variant whose match accepts these values wins; later variants are not
                // checked.
                for (int index = 0; index < state.variants.size(); index++) {
                    if (((LayoutVariant) state.variants.get(index)).match(assumedWidth, assumedHeight)) {
                        variantIndex = index;
                        break;
                    }
                }
                if (-1 == variantIndex) {
                    return notFound;
                }
                return variantIndex == -1 ? state.constraintId : ((LayoutVariant) state.variants.get(variantIndex)).constraintId;
            }
        } else {
            LayoutState state2 = states.get(stateId);
            if (state2 != null) {
                // For a concrete id, a state with no matching variant returns its own
                // constraintId.
                for (int index = 0; index < state2.variants.size(); index++) {
                    if (((LayoutVariant) state2.variants.get(index)).match(assumedWidth, assumedHeight)) {
                        variantIndex = index;
                        break;
                    }
                }
                return variantIndex == -1 ? state2.constraintId : ((LayoutVariant) state2.variants.get(variantIndex)).constraintId;
            }
        }
        return notFound;
    }


    /**
     * Kind 8 sets up the long[] of 32 slots for addLong and getLong, kind 9 an empty list, and any
     * other kind the eight-byte ByteParser that readVarInt uses as scratch.
     */
    public MediaHelper(int kind) {
        switch (kind) {
            case 8:
                data = new long[32];
                break;
            case 9:
                data = new ArrayList();
                size = 0;
                break;
            default:
                data = new ByteParser(8);
                break;
        }
    }

    /**
     * Reads the defaultState attribute of the current tag into size, or -1 when it is absent, then
     * walks the XML collecting State elements into a SparseArray keyed by id in data.
     */
    public MediaHelper(Context context, XmlResourceParser xmlResourceParser) {
        LayoutState state;
        size = -1;
        data = new SparseArray();
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), androidx.constraintlayout.widget.R.styleable.StateSet);
        int indexCount = attributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = attributes.getIndex(i);
            if (index == androidx.constraintlayout.widget.R.styleable.StateSet_defaultState) {
                size = attributes.getResourceId(index, size);
            }
        }
        // The TypedArray is recycled once the attribute is read, before parsing moves the parser
        // on.
        attributes.recycle();
        state = null;
        try {
            int eventType = xmlResourceParser.getEventType();
            // Pull-parser event codes: 0 is start of document, 1 end of document, 2 a start tag
            // and 3 an end tag; the loop stops at the document end or at the closing StateSet tag.
            while (true) {
                if (eventType == 1) {
                    break;
                } else if (eventType == 0) {
                    xmlResourceParser.getName();
                } else if (eventType != 2) {
                    if (eventType == 3 && "StateSet".equals(xmlResourceParser.getName())) {
                        break;
                    }
                } else {
                    String name = xmlResourceParser.getName();
                    int tagType = -1;
                    // LayoutDescription and StateSet start tags are recognised but cause no
                    // action.
                    switch (name) {
                        case "LayoutDescription":
                            tagType = 0;
                            break;
                        case "StateSet":
                            break;
                        case "State":
                            tagType = 2;
                            break;
                        case "Variant":
                            tagType = 3;
                            break;
                    }
                    if (tagType == 2) {
                        // States are keyed by their id field. A later State with the same key
                        // replaces the earlier one.
                        state = new LayoutState(context, xmlResourceParser);
                        ((SparseArray) data).put(state.id, state);
                    } else if (tagType == 3) {
                        LayoutVariant variant = new LayoutVariant(context, xmlResourceParser);
                        // A Variant is attached to the most recently read State; one that appears
                        // before any State is built and then dropped.
                        if (state != null) {
                            state.variants.add(variant);
                        }
                    }
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            // On a parse or read error the trace is printed and construction finishes with the
            // states collected so far.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for the stream-reader role: flags holds the bits tested by hasFlag, and list is the
     * default caption-format list that parseCaptionTracks returns.
     */
    public MediaHelper(int flags, List list) {
        this.size = flags;
        this.data = list;
    }

    /**
     * Leaves data null and size 0; getInstance fills both in before publishing.
     */
    public MediaHelper() {
    }
}
