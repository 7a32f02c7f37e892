/*
 * Serves as one of two objects, chosen by the constructor. The no-argument constructor makes a
 * picture-selector video engine that builds an ExoPlayer for a PlayerView, links it through a
 * PlayerBridge and keeps the play listeners. The three-argument constructor makes a mediator that
 * keeps a TabLayout in step with a ViewPager2 and titles the tabs from a TabSpec. The same fields
 * hold different types in each role (listeners, holder, handler, adapter), and every method casts
 * them to its own role's types, so a method works only on an instance built for that role.
 */
package app.tabs2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.camera.core.impl.ForwardingBasePlayer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.window.embedding.IntPairHolder;

import app.callback.TabSpec;
import app.callbacks.MultiDispatcher;
import app.chat.core.ChatDataSource;
import app.futures.TaskRunnable;
import app.media.bridge.PlayerBridge;

import com.google.android.exoplayer2.MediaItemWrapper;
import com.google.android.exoplayer2.ExoPlayerWrapper;
import com.google.android.exoplayer2.FallbackRenderersFactory;
import com.google.android.exoplayer2.FactorySupplier;
import com.google.android.exoplayer2.PlayerBuilder;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPlayerListener;
import com.luck.picture.lib.thread.PictureThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.exoplayer2.util.Assertions;
import decrypt.DecryptingFactory;
import media.MediaCopyTask;
import timer.DefaultTimer;

public final class ExoVideoPlayerEngine implements VideoPlayerEngine {
    public final Object listeners;
    public boolean attached;
    public Object adapter;
    public Object holder;
    public final Object handler;

    /**
     * Player role: the listener list is copy-on-write, holder stays null until onStarPlayer stores
     * a bridge, and the handler runs on the main looper for cancelPendingUpdate.
     */
    public ExoVideoPlayerEngine() {
        this.listeners = new CopyOnWriteArrayList();
        this.holder = null;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void attach() {
        // Attach works once per instance; a second call throws.
        if (attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        ViewPager2 viewPager = (ViewPager2) this.holder;
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        this.adapter = adapter;
        // The pager's adapter is stored before the check, and attached is set only after the check
        // passes, so a failed attach can be retried once the pager has an adapter.
        if (adapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        attached = true;
        TabLayout tabLayout = (TabLayout) this.listeners;
        TabLayoutPageListener listener = new TabLayoutPageListener(tabLayout);
        // A page-change callback on the pager and a tab-selected listener on the tab layout link
        // the two views, and an observer built with this engine is registered on the adapter.
        viewPager.registerOnPageChangeCallback(listener);
        tabLayout.addOnTabSelectedListener(new ViewPagerSelectionListener(viewPager, 1));
        androidx.viewpager2.adapter.PagerAdapterObserver observer = new androidx.viewpager2.adapter.PagerAdapterObserver(this, 2);
        ((RecyclerView.Adapter) this.adapter).registerAdapterDataObserver(observer);
        populateTabs();
        // Runs after the tabs are built, so the indicator starts on the pager's current page with
        // no scroll offset.
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0.0f, true, true);
    }

    @Override
    public final void addPlayListener(OnPlayerListener onPlayerListener) {
        CopyOnWriteArrayList playListeners = (CopyOnWriteArrayList) this.listeners;
        // A listener that is added twice is kept once.
        if (!playListeners.contains(onPlayerListener)) {
            playListeners.add(onPlayerListener);
        }
    }

    public final void populateTabs() {
        TabLayout tabLayout = (TabLayout) this.listeners;
        // Rebuilds the strip from scratch: every tab is removed, then one tab is added per adapter
        // item and titled titles[i], so titles needs at least itemCount entries.
        tabLayout.removeAllTabs();
        RecyclerView.Adapter pagerAdapter = (RecyclerView.Adapter) this.adapter;
        // Before attach there is no adapter, so the tabs are only cleared.
        if (pagerAdapter != null) {
            int itemCount = pagerAdapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                TabSpec tabSpec = (TabSpec) this.handler;
                switch (tabSpec.kind) {
                    case 0: {
                        tab.setText(tabSpec.titles[i]);
                        break;
                    }
                    case 1: {
                        tab.setText(tabSpec.titles[i]);
                        break;
                    }
                    default: {
                        tab.setText(tabSpec.titles[i]);
                        break;
                    }
                }
                // Tabs are added unselected, and the selection is set once after the loop.
                tabLayout.addTab(tab, false);
            }
            if (itemCount > 0) {
                // Clamps to the last tab: if the current item is 5 and there are 3 tabs, tab 2 is
                // selected. Selecting only when it differs keeps the selection listeners from
                // firing again for the same tab.
                int selected = Math.min(((ViewPager2) this.holder).getCurrentItem(), tabLayout.getTabCount() - 1);
                if (selected != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(selected), true);
                }
            }
        }
    }

    public final void cancelPendingUpdate() {
        // Player role: adapter may hold a TaskRunnable; it is taken off the main handler's queue
        // and the field is cleared, so a repeated call does nothing.
        TaskRunnable taskRunnable = (TaskRunnable) this.adapter;
        if (taskRunnable != null) {
            ((Handler) this.handler).removeCallbacks(taskRunnable);
            this.adapter = null;
        }
    }

    @Override
    public final void destroy(Object view) {
        // Unregisters this engine's bridge before releasePlayer() and clears the view's player, so the other
        // callbacks find no player and do nothing.
        PlayerView playerView = (PlayerView) view;
        Player player = playerView.getPlayer();
        if (player != null) {
            PlayerBridge playerBridge = (PlayerBridge) this.holder;
            if (playerBridge != null) {
                ((ExoPlayerWrapper) player).removeTrackedListener(playerBridge);
            }
            ((ExoPlayerWrapper) player).releasePlayer();
            playerView.setPlayer(null);
        }
    }

    @Override
    public final boolean isPlaying(Object view) {
        Player player = ((PlayerView) view).getPlayer();
        // Gives false when no player is attached to the view.
        return player != null && ((ForwardingBasePlayer) player).playing();
    }

    @Override
    public final View onCreateVideoPlayer(Context context) {
        PlayerView playerView = new PlayerView(context);
        // Hides the built-in playback controls, so the view shows only the video.
        playerView.setUseController(false);
        Log.d("ExoDecryptPlayerEngine", "onCreateVideoPlayer: ");
        return playerView;
    }

    public final void onEndSeek(Object view) {
        PlayerView playerView = (PlayerView) view;
        // In the player role, attached is true between onStartSeek and onEndSeek.
        this.attached = false;
    }

    @Override
    public final void onPause(Object view) {
        Player player = ((PlayerView) view).getPlayer();
        if (player != null) {
            ForwardingBasePlayer basePlayer = (ForwardingBasePlayer) player;
            ExoPlayerWrapper exoPlayer = (ExoPlayerWrapper) basePlayer;
            exoPlayer.verifyApplicationThread();
            int playbackState = exoPlayer.playbackState();
            // Pauses by passing the command that the focus helper returns for the current state
            // with playWhenReady false, and requests playWhenReady false.
            exoPlayer.updatePlayWhenReady(exoPlayer.focus.playCommand(playbackState, false), 1, false);
        }
    }

    @Override
    public final void onPlayerAttachedToWindow(Object view) {
        PlayerView playerView = (PlayerView) view;
    }

    @Override
    public final void onPlayerDetachedFromWindow(Object view) {
        PlayerView playerView = (PlayerView) view;
        // Cancels any pending update, then tears the player down the same way as destroy, so a
        // view leaving the window releases its player.
        cancelPendingUpdate();
        Player player = playerView.getPlayer();
        if (player != null) {
            PlayerBridge playerBridge = (PlayerBridge) this.holder;
            if (playerBridge != null) {
                ((ExoPlayerWrapper) player).removeTrackedListener(playerBridge);
            }
            ((ExoPlayerWrapper) player).releasePlayer();
            playerView.setPlayer(null);
        }
    }

    @Override
    public final void onResume(Object view) {
        Player player = ((PlayerView) view).getPlayer();
        if (player != null) {
            ForwardingBasePlayer basePlayer = (ForwardingBasePlayer) player;
            ExoPlayerWrapper exoPlayer = (ExoPlayerWrapper) basePlayer;
            exoPlayer.verifyApplicationThread();
            int playbackState = exoPlayer.playbackState();
            int playerCommand = exoPlayer.focus.playCommand(playbackState, true);
            // Same path as onPause but with playWhenReady true; a command of 1 is passed with 1,
            // any other command with 2.
            exoPlayer.updatePlayWhenReady(playerCommand, playerCommand != 1 ? 2 : 1, true);
        }
    }

    public final void onSeeking(Object view, long position) {
        Player player = ((PlayerView) view).getPlayer();
        if (player != null) {
            ForwardingBasePlayer basePlayer = (ForwardingBasePlayer) player;
            // Seeks within the current media item; the position is cast to int first, so only
            // values up to Integer.MAX_VALUE keep their value.
            basePlayer.seekToItem(((ExoPlayerWrapper) basePlayer).currentMediaItemIndex(), false, (int) position);
        }
    }

    @Override
    public final void onStarPlayer(Object view, LocalMedia localMedia) {
        ExoPlayerWrapper player;
        PlayerView playerView = (PlayerView) view;
        // Every builder field is assigned under checkState(!builder.buildCalled), and buildCalled
        // is set last, so nothing may be assigned after it.
        if (!PictureMimeType.isHasHttp(localMedia.getAvailablePath())) {
            // Local media: the player gets renderers with decoder fallback only, and the default
            // media source.
            PlayerBuilder builder = new PlayerBuilder(playerView.getContext());
            FallbackRenderersFactory componentFactory = new FallbackRenderersFactory(playerView.getContext());
            componentFactory.enableDecoderFallback = true;
            Assertions.checkState(!builder.buildCalled);
            builder.renderersFactory = new FactorySupplier(componentFactory, 0);
            Assertions.checkState(!builder.buildCalled);
            builder.buildCalled = true;
            player = new ExoPlayerWrapper(builder);
        } else {
            // Remote sources are read through the decrypting data source
            Context context = playerView.getContext();
            IntPairHolder gridHolder = new IntPairHolder(7);
            DecryptingFactory decryptingFactory = new DecryptingFactory(gridHolder);
            // The decrypting factory and a timer go into the data source, which reaches the player
            // only as its media source factory; the local branch leaves that factory unset.
            ChatDataSource chatDataSource = new ChatDataSource(decryptingFactory, new DefaultTimer());
            PlayerBuilder builder = new PlayerBuilder(context);
            FallbackRenderersFactory componentFactory = new FallbackRenderersFactory(context);
            componentFactory.enableDecoderFallback = true;
            Assertions.checkState(!builder.buildCalled);
            builder.renderersFactory = new FactorySupplier(componentFactory, 0);
            Assertions.checkState(!builder.buildCalled);
            builder.mediaSourceFactory = new FactorySupplier(chatDataSource, 1);
            Assertions.checkState(!builder.buildCalled);
            builder.buildCalled = true;
            player = new ExoPlayerWrapper(builder);
        }
        // The bridge is stored in holder so that destroy and onPlayerDetachedFromWindow can
        // unregister it. A second call replaces holder, so only the latest bridge is removed.
        playerView.setPlayer(player);
        PlayerBridge playerBridge = new PlayerBridge(this, player);
        this.holder = playerBridge;
        player.listeners.add(playerBridge);
        Player currentPlayer = playerView.getPlayer();
        if (currentPlayer != null) {
            String path = localMedia.getAvailablePath();
            if (PictureMimeType.isHasHttp(path)) {
                MediaItemWrapper mediaItem = MediaItemWrapper.fromUriString(path);
                // Repeat mode is 2 when the selector config has isLoopAutoPlay and 0 otherwise.
                int repeatMode = SelectorProviders.getInstance().getSelectorConfig().isLoopAutoPlay ? 2 : 0;
                ((ExoPlayerWrapper) currentPlayer).applyRepeatMode(repeatMode);
                ((ExoPlayerWrapper) currentPlayer).setItem(mediaItem);
                ((ExoPlayerWrapper) currentPlayer).prepareSource();
                ((ExoPlayerWrapper) currentPlayer).verifyApplicationThread();
                // Sets the repeat mode, sets the item and prepares it before asking to play, then
                // requests playWhenReady true through the focus helper as in onResume.
                int playerCommand = ((ExoPlayerWrapper) currentPlayer).focus.playCommand(((ExoPlayerWrapper) currentPlayer).playbackState(), true);
                ((ExoPlayerWrapper) currentPlayer).updatePlayWhenReady(playerCommand, playerCommand != 1 ? 2 : 1, true);
            } else {
                // Local media is not played here: MediaCopyTask runs on an IO thread, given the
                // path, context, file name, MIME type and a dispatcher that holds the player.
                Context context = playerView.getContext();
                String availablePath = localMedia.getAvailablePath();
                String mimeType = localMedia.getMimeType();
                path = localMedia.getAvailablePath();
                if (TextUtils.isEmpty(path)) {
                    path = "";
                } else {
                    // The file name is the text after the last separator: "/sdcard/DCIM/a.mp4"
                    // gives "a.mp4", a path with no separator is kept whole, and an empty path
                    // gives "".
                    int separatorIndex = path.lastIndexOf(File.separator);
                    if (separatorIndex != -1) {
                        path = path.substring(separatorIndex + 1);
                    }
                }
                MultiDispatcher dispatcher = new MultiDispatcher(localMedia, 14, currentPlayer, false);
                PictureThreadUtils.executeByIo(new MediaCopyTask(availablePath, context, path, mimeType, dispatcher));
            }
        }
    }

    public final void onStartSeek(Object view) {
        PlayerView playerView = (PlayerView) view;
        this.attached = true;
    }

    @Override
    public final void removePlayListener(OnPlayerListener onPlayerListener) {
        CopyOnWriteArrayList playListeners = (CopyOnWriteArrayList) this.listeners;
        // A null listener clears every listener instead of removing one.
        if (onPlayerListener != null) {
            playListeners.remove(onPlayerListener);
        } else {
            playListeners.clear();
        }
    }

    public ExoVideoPlayerEngine(TabLayout tabLayout, ViewPager2 viewPager2, TabSpec tabSpec) {
        // Tab-mediator role: adapter and attached keep their defaults until attach, and handler
        // holds the TabSpec that supplies the titles.
        this.listeners = tabLayout;
        this.holder = viewPager2;
        this.handler = tabSpec;
    }
}
