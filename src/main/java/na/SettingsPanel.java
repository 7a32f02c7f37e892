package na;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

/**
 * The settings popup of a player's control view: the main list (its rows' subtexts), the speed
 * list, the audio track list, the settings button and the popup; displaySettingsWindow shows a
 * list in the popup under a view.
 */
public final class SettingsPanel {
    public static final class Main {
        public final String[] subtexts;

        public Main(String[] subtexts) {
            this.subtexts = subtexts;
        }
    }

    public Player player;
    public final Main main;
    public final RecyclerView.Adapter<?> speedAdapter;
    public final RecyclerView.Adapter<?> audioTrackAdapter;
    public final View settingsButton;
    public final PopupWindow popup;
    private final RecyclerView list;

    public SettingsPanel(View settingsButton, Main main, RecyclerView.Adapter<?> speeds, RecyclerView.Adapter<?> audioTracks) {
        this.settingsButton = settingsButton;
        this.main = main;
        speedAdapter = speeds;
        audioTrackAdapter = audioTracks;
        list = new RecyclerView(settingsButton.getContext());
        list.setLayoutManager(new LinearLayoutManager(settingsButton.getContext()));
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public android.content.res.Resources getResources() {
        return settingsButton.getResources();
    }

    public void displaySettingsWindow(RecyclerView.Adapter<?> adapter, View anchor) {
        list.setAdapter(adapter);
        popup.dismiss();
        popup.showAsDropDown(anchor);
    }
}
