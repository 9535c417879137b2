/*
 * Lets the user pick a province from the provinces resource array in a single-choice list, with
 * the name passed as the "cityname" extra checked first. A tap stores the name and its array index
 * under "cityname" and "cityid" in the "AiGuiQuan" preferences, posts a MessageEvent with both,
 * and closes. The array index is the value stored as the id, so reordering the array changes the
 * id each province saves.
 */
package com.example.tanxin.aiguiquan.ui.notice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseActivity;
import com.example.tanxin.aiguiquan.model.MessageEvent;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.example.tanxin.aiguiquan.widget.TitleBar;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the provinces, the current one checked; a pick is saved and posted as a MessageEvent.
 */
public class CityCheckActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.list)
    ListView list;

    @Override
    protected int setLayout() {
        return R.layout.activity_city_check;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar.setOnTitleBarLeftListener(new TitleBar.TitleBarLeftListener() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });
        // Final so the click listener can map a tapped position back to its name.
        final String[] provinces = getResources().getStringArray(R.array.provinces);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, provinces));
        // Single choice mode is what lets setItemChecked show one checked row.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // indexOf returns -1 when the extra is absent or not an exact entry in the array.
        list.setItemChecked(Arrays.asList(provinces).indexOf(getIntent().getStringExtra("cityname")), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the third entry saves its name and cityid "2", then posts
                // MessageEvent(name, 2).
                PreferencesUtil.putString(CityCheckActivity.this, "AiGuiQuan", "cityname", provinces[position]);
                PreferencesUtil.putString(CityCheckActivity.this, "AiGuiQuan", "cityid", position + "");
                // Posted after the preferences are written, so a subscriber that reads them sees
                // the new choice.
                EventBus.getDefault().post(new MessageEvent(provinces[position], position));
                finish();
            }
        });
    }
}
