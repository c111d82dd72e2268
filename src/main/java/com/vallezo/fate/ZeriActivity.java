/*
 * Picks favourable days in a window that runs from tomorrow to rangeDays days ahead, and lists
 * them. onResume reads the choice type and two flags from the launching Intent. When BaziZeriView
 * reports a changed choice, it calls applyOptions, which sets the window, runs ZeriDayCalculator
 * and binds the results to the RecyclerView. If hasHeidao is set and there are results, a
 * background thread keeps only days that AlmanacDayList also returns for the chosen type's
 * activities, removes duplicates, sorts by date, and posts the list back through showDayListOnUi.
 * selectedType, noHalf and the window dates are shared between the UI thread, the worker and the
 * range text.
 */
package com.vallezo.fate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.fate.cviews.BaziZeriView;

import almanac.BaziUtil;
import almanac.DateUtils;
import app.almanac.adapter.CalendarAdapter;
import app.almanac.data.CalendarEntry;
import app.almanac.day.AlmanacDayList;
import app.bazi.star.Logger;
import app.bazi.zeri.ZeriDayCalculator;
import app.support.view.state.StateManager;
import app.support.view.state.wrapper.LoadMoreWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

public class ZeriActivity extends BaseActivity {
    public ZeriDayCalculator dataLoader;
    public BaziZeriView zeriView;
    public AlmanacDayList listLoader;
    /**
     * The end date is today plus this many days, and the start date is tomorrow, so 365 gives days
     * 1 through 365 counted from today.
     */
    public int rangeDays = 365; //时间跨度
    /**
     * applyOptions overwrites both dates before updateCountText first reads them.
     */
    public String startDate = "2019-12-01";
    public String endDate = "2019-12-31";
    public String chooseType = "";
    public boolean noHalf = false; //只选全吉
    public boolean hasHeidao = false;
    /**
     * chooseType after ALL_TYPE has been mapped to DEFAULT_TYPE; it drives the range text and the
     * activity split in the worker.
     */
    public String selectedType = "";
    public TextView emptyText;
    public TextView rangeText;
    public LoadMoreWrapper loadingHelper;
    public LinearLayout bottomLayout;

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public CalendarAdapter adapter;

    /**
     * 首次调用时创建辅助对象并设置回调
     */
    @Override
    public void ensureHelper() {
        // Lazy creation, so repeated calls keep one wrapper and register one ready listener.
        if (loadingHelper == null) {
            loadingHelper = StateManager.getInstance().wrap(this);
            loadingHelper.setOnReadyListener(new Runnable() {
                @Override
                public void run() {
                    onHelperReady();
                }
            });
        }
    }

    /**
     * 显示日历列表
     *
     * @param dayList 日历列表
     */
    public final void showDayListOnUi(final List<CalendarEntry> dayList) {
        // The worker thread calls this, so the count text, the adapter and the loading state are
        // all updated on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.logVerbose("final_datas", "" + dayList.size());
                // 展示数据
                updateCountText(dayList.size());
                bindRecyclerView(dayList);
                // Ends the loading status that applyOptions started with showStatus(1).
                loadingHelper.stop();
            }
        });
    }

    /**
     * 初始化数据展示列表
     *
     * @param dayList 日历列表
     */
    public final void bindRecyclerView(final List<CalendarEntry> dayList) {
        // Each call builds a new layout manager and adapter, so the new list replaces the previous
        // one entirely.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        //禁用嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);

        DefaultItemAnimator updateAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(updateAnimator);

        adapter = new CalendarAdapter(dayList, this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CalendarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click on back_icon goes back; any other view opens the detail screen with that
                // entry's date key.
                switch (view.getId()) {
                    case R.id.back_icon:
                        onBackPressed();
                        break;
                    default:
                        Intent detail2Intent = new Intent(getBaseContext(), HuangliDetailActivity.class);
                        detail2Intent.putExtra("choose_date", dayList.get(position).getDateKey());
                        startActivity(detail2Intent);
                        break;
                }

            }
        });
    }

    public void applyOptions(String chooseType, boolean noHalf, boolean hasHeidao) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd ");
        Calendar date = Calendar.getInstance();


        // The all-types choice is stored and calculated as the default type.
        if (chooseType.equals(ZeriDayCalculator.ALL_TYPE)) {
            chooseType = ZeriDayCalculator.DEFAULT_TYPE;
        }
        this.selectedType = chooseType;
        this.noHalf = noHalf;
        this.hasHeidao = hasHeidao;
        Logger.logVerbose("择日参数", chooseType + noHalf + hasHeidao);

        //从明天开始算
        date.add(Calendar.DAY_OF_MONTH, 1);
        startDate = dateFmt.format(date.getTime());
        // A fresh Calendar counts the end from today, not from the already-advanced start.
        date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, rangeDays);
        endDate = dateFmt.format(date.getTime());
        zeriView.setNoHalf(this.noHalf);
        zeriView.setChuantong(this.hasHeidao);
        try {
            // Only the first call passes the window dates, through the constructor. Later calls
            // change only the strong-only flag and the category before calling calculate().
            if (dataLoader == null) {
                dataLoader = new ZeriDayCalculator(this, chooseType, startDate, endDate, this.noHalf);
            } else {
                dataLoader.setStrongOnly(this.noHalf);
                zeriView.setType(chooseType);
                dataLoader.setCategory(chooseType);
                dataLoader.calculate();

            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
        // With no results, the count text shows 0, and the empty view appears only if there is no
        // chart either.
        if (dataLoader == null || (dataLoader != null && dataLoader.getResults() == null)) {
            if (dataLoader == null || dataLoader.getChart() == null) {
                setEmptyState(true);
            }
            updateCountText(0);
        } else {

            setEmptyState(false);

            ensureHelper();
            loadingHelper.showStatus(1);
            List<CalendarEntry> dayList = dataLoader.getResults();
            // The unfiltered list is bound at once; when filtering runs, showDayListOnUi later
            // replaces it with the filtered list.
            if (dayList.size() > 0 && hasHeidao) {
                filterAndSortInBackground(dayList);
            } else {
                loadingHelper.stop();
            }
            // 展示数据
            bindRecyclerView(dayList);

            updateCountText(dayList.size());

        }
        // The event is tracked on every call, whatever the outcome.
        BaziUtil.trackEvent(ZeriActivity.this, "zeri", chooseType);
    }

    public final void filterAndSortInBackground(final List<CalendarEntry> dayList) {
        // 后台线程
        Thread request = new Thread() {
            @Override
            public void run() {
                super.run();

                // The union of the matches for every activity of the selected type.
                List<CalendarEntry> trueDayList = new ArrayList<>();

                // 分割类型
                String[] typeItems = getTypeItems(selectedType);

                // 排序、过滤最终的列表
                String startDate = dayList.get(0).getDateKey();
                String endDate = dayList.get(dayList.size() - 1).getDateKey();
                for (int i = 0; i < typeItems.length; i++) {
                    // retainAll is applied to the list returned by DateUtils.deepCopy, not to
                    // dayList, which the adapter is still showing.
                    List<CalendarEntry> firstDayList = DateUtils.deepCopy(dayList);
                    // This returns null when loading fails, and then that type adds no days.
                    List<CalendarEntry> heidaoList = queryDays(typeItems[i], startDate, endDate);
                    if (heidaoList != null) {
                        firstDayList.retainAll(heidaoList);
                        trueDayList.addAll(firstDayList);
                    }
                }
                // 去除重复
                trueDayList = DateUtils.distinctByField("date", trueDayList);

                // 按照时间来排序
                Collections.sort(trueDayList, new Comparator<CalendarEntry>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public int compare(CalendarEntry o1, CalendarEntry o2) {
                        // Returns the difference in seconds: entries one day apart give 86400,
                        // which fits an int. If parsing fails, timeL stays 0 and the two entries
                        // count as equal.
                        long timeL = 0;
                        try {
                            timeL = DateUtils.parseDateToMillis(o1.getDateKey()) - DateUtils.parseDateToMillis(o2.getDateKey());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return (int) (timeL / 1000);
                    }
                });

                showDayListOnUi(trueDayList);
            }
        };
        request.start();
    }

    /**
     * listLoader is built once, with the first type and window. Later calls reuse it and only
     * reset the flag and type before loadDays().
     */
    public final List<CalendarEntry> queryDays(String type, String startDate, String endDate) {
        List<CalendarEntry> dayList = null;
        try {
            if (listLoader == null)
                listLoader = new AlmanacDayList(this, type, startDate, endDate, noHalf);
            listLoader.checkFlag(noHalf);
            listLoader.setUserBazi(type);
            listLoader.loadDays();
            dayList = listLoader.getDayItems();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dayList;
    }

    /**
     * Swaps the empty-state text against the list, the bottom bar and the choice view.
     */
    public final void setEmptyState(boolean state) {
        if (state) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            zeriView.setVisibility(View.GONE);

        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            zeriView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a category name to its activity names; for example, 财运 yields six activities.
     * Categories 4/5 and 7/8 share the same list.
     */
    public final String[] getTypeItems(String type) {
        String[] strings = new String[10];
        strings[0] = "提报、建议、提案、布政、视察、申请表彰、接受任命、上官赴任、传承交接";
        strings[1] = "开工、开业、开幕、商务签约、纳财入库、讨债收账";
        strings[2] = "合八字、订婚、结姻缘、婚嫁";
        strings[3] = "祈福";
        strings[4] = "成人礼、入学";
        strings[5] = "成人礼、入学";
        strings[6] = "针灸、打针、治眼疾、求医问药";
        strings[7] = "会友、会亲友";
        strings[8] = "会友、会亲友";
        strings[9] = "开工、开业、开幕";
        String[] clandarType = new String[]{"职权", "财运", "姻缘", "祈福", "学业正科", "学业偏科", "健康", "合作", "会友", "开业"};
        String ret = "";
        // The first category equal to type wins; with no match, ret stays as initialised.
        for (int i = 0; i < 10; i++) {
            if (clandarType[i].equals(type)) {
                ret = strings[i];
                break;
            }
        }

        return ret.split("、");
    }

    public final void updateCountText(int count) {
        // Clears the change flag, so onResume won't recalculate until the choice view flags a new
        // change.
        zeriView.setChoiceIsChanged(false);
        // Reads like "start~end 姻缘 有12条", using the window set in applyOptions.
        rangeText.setText(startDate + "~" + endDate + " " + selectedType + " 有" + count + "条");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classic_zeri);

        zeriView = findViewById(R.id.zeri_view);
        // The font asset path comes from the typeface string resource.
        Typeface typeFaceWP = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface));
        rangeText = findViewById(R.id.date_range_text_view);
        rangeText.setTypeface(typeFaceWP);
        rangeText.setText("");
        recyclerView = findViewById(R.id.huangli_recycler_view);
        zeriView.setFather(this);
        emptyText = findViewById(R.id.no_date_text_view);
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty-state text opens TestActivity with fragment_id 5.
                Intent bazi = new Intent(getApplicationContext(), TestActivity.class);
                bazi.putExtra("fragment_id", 5);
                startActivity(bazi);
            }
        });
        bottomLayout = findViewById(R.id.layout_bottom);
        getSupportActionBar().hide();
    }

    @Override
    public void onResume() {
        // Reads the Intent on every resume, so the extras reapply each time the activity comes
        // back.
        Intent intent = getIntent();
        chooseType = intent.getStringExtra("choose_type");
        noHalf = intent.getBooleanExtra("no_half", false);
        hasHeidao = intent.getBooleanExtra("has_heidao", false);
        // A missing or empty type falls back to DEFAULT_TYPE before it reaches the view.
        if (chooseType == null || chooseType.equals(""))
            chooseType = ZeriDayCalculator.DEFAULT_TYPE;
        if (chooseType != null && !chooseType.equals("")) {
            //强行更新选择类型
            zeriView.setType(chooseType);
            zeriView.typeButton.setText(chooseType);
        }

        // Recalculation runs only when the view has flagged a change; updateCountText resets that
        // flag.
        if (zeriView.getChoiceIsChanged()) {
            applyOptions(chooseType, noHalf, hasHeidao);
        }
        super.onResume();
    }
}
