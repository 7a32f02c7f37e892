package na;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

/**
 * The settings popup of a player's control view: a1 the player, f the main list (b its rows'
 * subtexts), g the speed list, i the audio track list, z the settings button, k the popup; e shows
 * a list in the popup under a view.
 */
public final class SettingsPanel {
    public static final class Main {
        public final String[] b;

        public Main(String[] subtexts) {
            b = subtexts;
        }
    }

    public Player a1;
    public final Main f;
    public final RecyclerView.Adapter<?> g;
    public final RecyclerView.Adapter<?> i;
    public final View z;
    public final PopupWindow k;
    private final RecyclerView list;

    public SettingsPanel(View settingsButton, Main main, RecyclerView.Adapter<?> speeds, RecyclerView.Adapter<?> audioTracks) {
        z = settingsButton;
        f = main;
        g = speeds;
        i = audioTracks;
        list = new RecyclerView(settingsButton.getContext());
        list.setLayoutManager(new LinearLayoutManager(settingsButton.getContext()));
        k = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public android.content.res.Resources getResources() {
        return z.getResources();
    }

    public void e(RecyclerView.Adapter<?> adapter, View anchor) {
        list.setAdapter(adapter);
        k.dismiss();
        k.showAsDropDown(anchor);
    }
}
