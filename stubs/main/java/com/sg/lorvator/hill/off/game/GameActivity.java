package com.sg.lorvator.hill.off.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the game engine's own activity, which these sources don't hold: a plain screen that
 * the manifest's popup_target_activity names, so that the splash screen has somewhere to go.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Game stand-in");
        setContentView(view);
    }
}
