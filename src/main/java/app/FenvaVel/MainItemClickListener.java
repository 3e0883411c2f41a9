package app.FenvaVel;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class MainItemClickListener implements AdapterView.OnItemClickListener
{
    MainItemClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Rows are HashMaps. Dispatch goes by their "itemText" value, so labels must match what
        // openFunction expects.
        HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
        MainActivity.openFunction(activity, (String) item.get("itemText"));
    }
}
