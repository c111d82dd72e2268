/*
 * Lists the days in roughly the next year that suit a chosen category, loading them with
 * AlmanacDayList, showing them with CalendarAdapter, and opening a day's detail on tap. onCreate
 * binds views and listeners once. Each onResume reads the category and flags from the intent and
 * calls loadData, which computes the date range, creates or reuses the loader, writes a summary
 * header, and then shows either the list or the empty state. Back always returns to
 * HuangliZeriFenleiActivity and closes this screen.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.almanac.adapter.CalendarAdapter;
import app.almanac.day.AlmanacDayList;
import app.bazi.star.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class HuangliZeriActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public CalendarAdapter adapter;
    /**
     * Created on the first loadData and reused on later resumes. The click listener reads this
     * loader's day list, so it must hold the same items the adapter was built from.
     */
    public AlmanacDayList dataLoader;

    public String logTag = "HuangliZeriActivity";

    public RecyclerView.LayoutManager layoutManager;

    public TextView dateRangeText;
    public LinearLayout listContainer;

    public Button backButton;

    public TextView emptyView;

    public boolean hasHeidao = false;
    /**
     * Overwritten by loadData before the header shows them.
     */
    public String startDate = "2019-12-01";
    public String endDate = "2019-12-31";
    /**
     * Number of days after today at which the range ends. With 365, the range runs from tomorrow
     * to 365 days ahead, which is 365 days in all.
     */
    public int dayRange = 365;
    public String catLabel = "";
    public boolean noHalf = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_huangli_zeri);

        dateRangeText = (TextView)findViewById(R.id.date_range);

        dateRangeText.setText("");
        recyclerView = findViewById(R.id.huangli_zeri_rv);

        backButton = (Button)findViewById(R.id.back);

        backButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        emptyView = (TextView)findViewById(R.id.text_empty);

        // The empty view also acts as a link to TestActivity with fragment_id 5, the same target
        // that HuangliZeriFenleiActivity's hint opens.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TestActivity.class);
                intent.putExtra("fragment_id", 5);
                startActivity(intent);
            }
        });

        listContainer = (LinearLayout)findViewById(R.id.childman);

        getSupportActionBar().hide();
    }

    /**
     * Static accessors that the anonymous click listener calls with HuangliZeriActivity.this to
     * reach the tag and the loader.
     */
    public static String getLogTag(HuangliZeriActivity activity) {
        return activity.logTag;
    }

    public static AlmanacDayList getDataLoader(HuangliZeriActivity activity) {
        return activity.dataLoader;
    }


    /**
     *
     * 初始化列表
     */
    public final void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is rebuilt on each successful load and takes the loader's current day list.
        adapter = new CalendarAdapter(this.dataLoader.getDayItems(), this);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CalendarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click on a view with the back id leaves the screen. Any other click opens
                // HuangliDetailActivity with that day's key as "choose_date".
                int hid = view.getId();
                if(hid == R.id.back){
                    onBackPressed();
                }else{
                    Logger.logVerbose(getLogTag(HuangliZeriActivity.this), "点整个");
                    Intent intent = new Intent(getBaseContext(), HuangliDetailActivity.class);
                    intent.putExtra("choose_date", getDataLoader(HuangliZeriActivity.this).getDayItems().get(position).getDateKey());
                    startActivity(intent);
                }
            }
        });

    }


    /**
     *
     * 加载数据
     * @param cate
     */
    public void loadData(String cate, boolean noHalf, boolean hasHeidao){
        Logger.logVerbose(logTag, cate+noHalf);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE,1);
        Date dBegin = cal.getTime();
        // The pattern has a trailing space, so both strings end with a space, which then appears
        // in the header before "~" and before the category.
        this.startDate = new SimpleDateFormat("yyyy-MM-dd ").format(dBegin);
        cal = Calendar.getInstance();
        cal.add(Calendar.DATE,this.dayRange);
        dBegin = cal.getTime();
        this.endDate = new SimpleDateFormat("yyyy-MM-dd ").format(dBegin);


        try {
            // Only the first call passes startDate and endDate. Later calls update the half flag
            // and the category on the existing loader and reload it, without handing it the newly
            // computed range.
            if(this.dataLoader == null){
                this.dataLoader = new AlmanacDayList(this, cate, startDate, endDate, noHalf);
            }else{

                this.dataLoader.checkFlag(noHalf);
                this.dataLoader.setUserBazi(cate);
                this.dataLoader.loadDays();
            }

            int count = 0;
            if(this.dataLoader!=null && this.dataLoader.getDayItems()!=null){
                count = this.dataLoader.getDayItems().size();
            }
            // The header shows the range, the category and the count, so 120 matching days ends
            // with "有120条". The count stays 0 when the loader has no list.
            Typeface font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontawesome_file_url));
            dateRangeText.setTypeface(font);
            dateRangeText.setText(startDate+"~"+endDate+" "+ cate +" 有" + count + "条");

        } catch (JSONException e) {

            // On a JSON failure the header is cleared and the empty state is shown, and the return
            // skips the list setup below.
            e.printStackTrace();
            dateRangeText.setText("");
            showEmptyState(true);
            return;
        }

        // With a list, even an empty one, the list is shown. With no list, the empty state appears
        // only when the loader or its almanac is missing; otherwise visibility is left as it was.
        if(this.dataLoader!=null && this.dataLoader.getDayItems()!=null){
            showEmptyState(false);
            setupRecyclerView();
        }else if(this.dataLoader==null || this.dataLoader.getAlmanac()==null){
            showEmptyState(true);
        }
    }

    public final void showEmptyState(boolean state){
        if(state){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        Intent intent = getIntent();
        catLabel = intent.getStringExtra("cat_lable");
        noHalf = intent.getBooleanExtra("no_half", false);
        hasHeidao = intent.getBooleanExtra("has_heidao", false);

        // Data is loaded before super.onResume and on every resume, so returning to this screen
        // reloads the list.
        loadData(catLabel, noHalf, hasHeidao);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Starts a fresh category screen rather than relying on the back stack, because
        // HuangliZeriFenleiActivity finishes itself when it opens this one.
        Intent intent = new Intent();
        intent.setClass(this, HuangliZeriFenleiActivity.class);
        startActivity(intent);
        finish();
    }
}
