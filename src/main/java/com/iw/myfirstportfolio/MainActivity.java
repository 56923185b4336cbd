/*
 * Builds the home screen: a list of three planner items shown through CoverFlowAdapter, and two
 * buttons that start Login and Tools. All of the wiring happens once, in onCreate.
 */
package com.iw.myfirstportfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The home screen: the cover-flow list of planners, and the ways in to the portfolio and the tools.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or coverflow, portfolio and
        // tools come back null.
        setContentView(R.layout.activity_home);

        // The list shows the items in the order they are added here. HomeTest expects education,
        // marriage and retirement at positions 0 to 2.
        ArrayList<Game> games = new ArrayList<>();
        games.add(new Game(R.drawable.education, "Child Education"));
        games.add(new Game(R.drawable.marriage, "Marriage Planner"));
        games.add(new Game(R.drawable.retirement, "Retirement Planning"));
        ListView coverFlow = (ListView) findViewById(R.id.coverflow);
        coverFlow.setAdapter(new CoverFlowAdapter(this, games));

        // The portfolio button opens Login and not the portfolio page. Login decides whether to
        // unlock, to set a lock or to return to sign-in.
        findViewById(R.id.portfolio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), Login.class));
            }
        });
        findViewById(R.id.tools).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), Tools.class));
            }
        });
    }
}
