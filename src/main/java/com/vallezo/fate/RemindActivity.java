/*
 * Shows the user's reminders from the local database in a list. Four tab buttons filter the list
 * by level, and the user can add, edit or delete entries and copy them to or from a server. Every
 * onResume reloads the full list, rebuilds the header and tab views, and creates a fresh adapter
 * over the reminds field; the adapter, the delete dialog, the tabs and the sync code all share
 * that field. Upload, download and server delete run on plain worker threads as blocking
 * form-encoded HTTP POSTs with a bearer token. They report back only through showToast and
 * saveRemindOnUiThread, which post their work to the UI thread, while the volatile isSyncing flag
 * stops the two sync buttons from starting a second sync during one in flight.
 */
package com.vallezo.fate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.fate.receivers.BootReceiver;

import almanac.BaziUtil;
import almanac.DateUtils;
import app.almanac.adapter.ReminderListAdapter;
import app.almanac.data.Reminder;
import app.bazi.star.AlarmHelper;
import app.bazi.star.DatabaseHelper;
import app.bazi.star.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RemindActivity extends BaseActivity implements View.OnClickListener {
    public ImageView mImgRight;
    public ImageView downloadImageView;

    public RecyclerView mRecyclerView;
    /**
     * The list the current adapter displays; it is replaced on each resume and tab click, and the
     * delete dialog and saveRemind modify it in place by position.
     */
    public List<Reminder> reminds;
    public RecyclerView.LayoutManager mLayoutManager;
    public ReminderListAdapter mAdapter;
    public ImageButton mImageButton_back;
    public ImageButton mButtonOne, mButtonTwo, mButtonThree, mButtonFour;
    /**
     * Level of the selected tab, starting at -1; onClick sets it and highlightSelectedTab reads
     * it, but onResume always loads with a literal -1 regardless of its value.
     */
    public int type = -1;
    /**
     * Set on the UI thread when a sync button starts a sync and cleared on the response and
     * exception paths. Both sync buttons read it to refuse a second sync while one runs.
     */
    public volatile boolean isSyncing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.vallezo.fate.R.layout.activity_remind);
        getSupportActionBar().hide();

    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume mRecyclerView is still null, so loadReminds skips clearing; on later
        // resumes it clears the old list before this assignment replaces it.
        reminds = loadReminds(this, -1, "");
        BootReceiver.rescheduleAll(this);
        // initViews must run before setupRecyclerView, because it is what looks up mRecyclerView.
        initViews();
        //创建备忘录Item点击监听器
        setupRecyclerView();

    }


    public final void initViews() {
        //设置主题颜色
        float point = ((Data) getApplicationContext()).getThemePoint();
        // The theme point picks the background: above 2200 gives the white drawable, so 2200
        // itself or 1500 gives the black one.
        LinearLayout layoutContainer = (LinearLayout) findViewById(com.vallezo.fate.R.id.laoytu_container);
        //根据主题获取背景资源
        if (point > 2200) {
            layoutContainer.setBackground(getResources().getDrawable(com.vallezo.fate.R.drawable.background_white));
        } else {
            layoutContainer.setBackground(getResources().getDrawable(com.vallezo.fate.R.drawable.background_black));
        }
        TextView headerTextView = (TextView) findViewById(com.vallezo.fate.R.id.tv_header_text_view);
        // 加载字体
        Typeface typeFace = Typeface.createFromAsset(getAssets(), getResources().getString(com.vallezo.fate.R.string.fonts_xiaowei));
        headerTextView.setTypeface(typeFace);

        //初始化Header
        mImgRight = findViewById(R.id.img_menu_right);
        // This field holds the sync icon, which is hidden right away; the download button handled
        // below is a different view.
        downloadImageView = findViewById(R.id.img_menu_sync);
        mImgRight.setImageResource(R.drawable.icon_memo_add);

        mImgRight.setVisibility(View.VISIBLE);
        downloadImageView.setImageResource(R.drawable.icon_memo_sync);
        downloadImageView.setVisibility(View.GONE);
        // Starts NewRemindActivity with no "_id" extra, unlike the edit path, which passes the
        // reminder's event id.
        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(RemindActivity.this, NewRemindActivity.class);
                startActivity(intent);
                BaziUtil.trackEvent(RemindActivity.this, "click_tianjia_in_tixing", "");
            }
        });
        mImageButton_back = (ImageButton) findViewById(com.vallezo.fate.R.id.ib_back);

        mImageButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This local variable shadows the field of the same name and refers to the separate
        // download button.
        ImageView downloadImageView = (ImageView) findViewById(R.id.img_menu_download);
        ImageView uploadImageView = (ImageView) findViewById(R.id.img_menu_upload);
        downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaziUtil.trackEvent(RemindActivity.this, "click_congyunxiazai_in_tixing", "");
                // Checked on the UI thread, so a tap while a sync runs only shows a toast.
                if (isSyncing) {
                    showToast(getString(R.string.msg_is_sysncing));
                    return;
                }
                Data dataApplication = (Data) getApplicationContext();
                // Sync needs DateUtils.isLoggedIn to be true and a non-null, non-empty mobile
                // number; otherwise the dialog below is shown instead.
                if (DateUtils.isLoggedIn(RemindActivity.this) && dataApplication.getMobile() != null && !dataApplication.getMobile().isEmpty()) {
                    // Set here, before the thread starts, so a second tap that arrives before
                    // run() begins is already refused.
                    isSyncing = true;
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                isSyncing = true;
                                downloadReminds();
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                    isSyncing = false;
                                    showToast("下载提醒发生异常");
                                } catch (Exception e1) {
                                    isSyncing = false;
                                    e1.printStackTrace();
                                    showToast("下载提醒发生异常");
                                }

                            }
                        }
                    }.start();
                } else {
                    // Confirming opens TestActivity with fragment_id 5; cancelling does nothing,
                    // and isSyncing stays false because it was never set on this path.
                    AlertDialog.Builder builder = new AlertDialog.Builder(RemindActivity.this);
                    builder.setTitle("从云下载提醒").setMessage("此功能需要绑定手机，去绑定？").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClass(RemindActivity.this, TestActivity.class);
                            intent.putExtra("fragment_id", 5);
                            startActivity(intent);

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            }
        });
        uploadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaziUtil.trackEvent(RemindActivity.this, "click_baocundaoyun_in_tixing", "");
                // Same guard and login rule as the download button; both buttons share the one
                // isSyncing flag, so an upload also blocks a download.
                if (isSyncing) {
                    showToast(getString(R.string.msg_is_sysncing));
                    return;
                }
                Data dataApplication = (Data) getApplicationContext();

                if (DateUtils.isLoggedIn(RemindActivity.this) && dataApplication.getMobile() != null && !dataApplication.getMobile().isEmpty()) {
                    isSyncing = true;
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // uploadReminds clears the flag itself on its early returns and on
                                // both status paths; this catch handles the exception path.
                                isSyncing = true;
                                uploadReminds();
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                    isSyncing = false;
                                    showToast("更新提醒发生异常");
                                } catch (Exception e1) {
                                    isSyncing = false;

                                    e1.printStackTrace();
                                    showToast("更新提醒发生异常");
                                }

                            }
                        }
                    }.start();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RemindActivity.this);
                    builder.setTitle("保存提醒到云").setMessage("此功能需要绑定手机，去绑定？").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClass(RemindActivity.this, TestActivity.class);
                            intent.putExtra("fragment_id", 5);
                            startActivity(intent);

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            }
        });


        // The four tab buttons all route to this activity's onClick, which maps each to a reminder
        // level.
        mRecyclerView = findViewById(R.id.lv_reminds);
        mButtonOne = findViewById(R.id.btn_avatar);
        mButtonTwo = findViewById(R.id.btn_tag1);
        mButtonThree = findViewById(R.id.btn_tag2);
        mButtonFour = findViewById(R.id.btn_tag3);
        mButtonTwo.setOnClickListener(this);
        mButtonThree.setOnClickListener(this);
        mButtonOne.setOnClickListener(this);
        mButtonFour.setOnClickListener(this);

    }


    /**
     * Loads from a new DatabaseHelper each call: a type of zero or more filters by that category,
     * any negative type returns all reminders, and name is not read.
     */
    public List<Reminder> loadReminds(Context c, int type, String name) {
        // Before a reload, the rows on screen are removed and the current list is emptied in
        // place, which also empties the list the old adapter still holds.
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.removeAllViews();
            reminds.clear();
        }
        List<Reminder> list;
        DatabaseHelper dbHelper = new DatabaseHelper(c);
        if (type >= 0) {
            list = dbHelper.getRemindersByCategory(type, "");
        } else {
            list = dbHelper.getAllReminders();
        }

        return list;
    }

    /**
     * Linear search by event id, returning -1 when no reminder matches; a reminder with a null
     * event id in the list makes equals throw.
     */
    public final int indexOfRemind(String _id) {
        for (int i = 0; i < reminds.size(); i++) {
            if (reminds.get(i).getEventId().equals(_id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Calls equals on id, so a null id argument throws, while a list entry with a null event id
     * simply does not match.
     */
    private static boolean containsEventId(List<Reminder> list, String id) {
        for (Reminder r : list) {
            if (id.equals(r.getEventId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new layout manager and adapter each time it is called, and that adapter shares the
     * reminds list object rather than a copy.
     */
    public final void setupRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ReminderListAdapter(reminds, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ReminderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //根据id判断点击的是哪一个item
                if (view.getId() == R.id.imgBtn_delete) {
                    //设置ProDialog来确认是否删除
                    AlertDialog.Builder builder = new AlertDialog.Builder(RemindActivity.this);
                    // The builder's dialog is created and shown only at builder.show() below;
                    // position is captured from the click and used when the user confirms.
                    builder.setTitle("删除确认");
                    builder.setMessage("删除后不可恢复!");
                    builder.create();

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The id is read before the list entry is removed, because the server
                            // delete thread runs after the entry is gone.
                            String _remindId = reminds.get(position).getEventId();
                            DatabaseHelper dbHelper = new DatabaseHelper(RemindActivity.this);
                            dbHelper.deleteReminder(reminds.get(position).getEventId());// 删除数据库的记录

                            boolean success = dbHelper.deleteReminder((reminds.get(position).getEventId()));
                            reminds.get(position).getRepeatType();
                            // The alarm id is also read before removal, since the alarm is
                            // cancelled after reminds.remove(position).
                            int alarmId = reminds.get(position).getAlarmId();

                            // The list, the adapter and the alarm are changed only when the
                            // database delete reports success.
                            if (success) {
                                reminds.remove(position);// 删除view层的记录
                                mAdapter.notifyItemRemoved(position);
                                // Rebinds the rows from position onward so later rows are drawn
                                // with their shifted data.
                                mAdapter.notifyItemRangeChanged(position, reminds.size());
                                AlarmHelper.cancelAlarm(RemindActivity.this, AlarmHelper.timerAction, alarmId);
                                // The server copy is deleted only for logged-in users, on a worker
                                // thread, because deleteRemindFromServer blocks on the network.
                                if (DateUtils.isLoggedIn(RemindActivity.this)) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            try {
                                                deleteRemindFromServer(_remindId);
                                            } catch (Exception e) {

                                                try {
                                                    e.printStackTrace();
                                                    showToast("删除提醒发生异常");

                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                    //在UI主线程中显示Toast
                                                    showToast("删除提醒发生异常");
                                                }

                                            }
                                        }
                                    }.start();
                                }


                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
                // Editing passes the event id as the "_id" extra to NewRemindActivity; onResume
                // then reloads the list when this activity returns.
                if (view.getId() == R.id.imgBtn_edit) {
                    //跳转到NewRemindActivity，并传递id
                    Logger.logVerbose("修改", reminds.get(position).getEventId() + "");
                    Intent intent = new Intent();
                    intent.putExtra("_id", reminds.get(position).getEventId());
                    intent.setClass(RemindActivity.this, NewRemindActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 插入一条记录到数据库中
     */
    public boolean insertRemind(Context context, Reminder remind) {

        DatabaseHelper dbHelper;

        dbHelper = new DatabaseHelper(context);
        dbHelper.insertReminder(remind);
        // Returns true without checking the database result, so saveRemind's list update always
        // follows the insert; updateRemind below works the same way.
        return true;
    }

    public boolean updateRemind(Context context, Reminder remind) {

        DatabaseHelper dbHelper;

        dbHelper = new DatabaseHelper(context);
        dbHelper.updateReminder(remind);
        return true;
    }

    /**
     * Only forwards to highlightSelectedTab.
     */
    public final void refreshTabs() {
        this.highlightSelectedTab();
    }

    @Override
    public void onClick(View v) {

        // A view id outside the four tabs leaves type unchanged, and the list is still reloaded
        // with that type.
        switch (v.getId()) {
            case R.id.btn_avatar:

                type = Reminder.LEVEL_NONE;

                break;
            case R.id.btn_tag1:

                type = Reminder.LEVEL_1;

                break;
            case R.id.btn_tag2:
                type = Reminder.LEVEL_2;
                break;
            case R.id.btn_tag3:
                type = Reminder.LEVEL_3;
                break;

        }
        refreshTabs();
        // Reloads with the chosen level and builds a new adapter, so the old adapter is dropped
        // rather than notified.
        reminds = loadReminds(this, type, "");
        setupRecyclerView();
    }

    /**
     * Clears all four tab colors first, so at most one tab is highlighted; when type matches no
     * level, none is.
     */
    public final void highlightSelectedTab() {
        clearTabColors();
        if (type == Reminder.LEVEL_NONE) {
            mButtonOne.setBackgroundColor(getResources().getColor(com.vallezo.fate.R.color.colorHeaderSelect));
        } else if (type == Reminder.LEVEL_1) {
            mButtonTwo.setBackgroundColor(getResources().getColor(com.vallezo.fate.R.color.colorHeaderSelect));
        } else if (type == Reminder.LEVEL_2) {
            mButtonThree.setBackgroundColor(getResources().getColor(com.vallezo.fate.R.color.colorHeaderSelect));
        } else if (type == Reminder.LEVEL_3) {
            mButtonFour.setBackgroundColor(getResources().getColor(com.vallezo.fate.R.color.colorHeaderSelect));
        }
    }

    public final void clearTabColors() {
        mButtonOne.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        mButtonTwo.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        mButtonThree.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        mButtonFour.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
    }

    /**
     * Can be called from any thread, because the toast is always shown through runOnUiThread.
     */
    public void showToast(String msg) {
        final String msgArg = msg;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaziUtil.showToast(RemindActivity.this, msgArg);
            }
        });
    }

    /**
     * Runs on a worker thread. It sends every reminder whose sync flag is 0 to the server in one
     * POST, then sets the flag to 1 for each id the server returns.
     */
    public final void uploadReminds() throws Exception {

        // Works on a copy, so the UI thread may replace or clear the field list meanwhile.
        List<Reminder> reminds = new ArrayList<Reminder>(this.reminds);
        // The copy is shallow, so the Reminder objects are the same ones shown in the list, and
        // setting their sync flag later also changes what the adapter holds.
        Data dataApplication = (Data) getApplicationContext();
        String userId = dataApplication.getUuid();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", userId);
        int count = 0;
        String remindString = "[";
        // Builds the JSON array text by hand: strings go through JSONObject.quote, while numeric
        // fields are appended raw, and every object is followed by a comma.
        for (int i = 0; i < reminds.size(); i++) {
            // 只提交尚未同步的提醒
            if (reminds.get(i).getSyncFlag() == 0) {
                count = count + 1;//提交数量加1
                remindString += "{";
                remindString += "\"u_id\":" + JSONObject.quote(String.valueOf(dataApplication.getUuid())) + ",";
                remindString += "\"_id\":" + JSONObject.quote(String.valueOf(reminds.get(i).getEventId())) + ",";
                //分类id
                remindString += "\"cate\":" + reminds.get(i).getRemindLevel() + ",";
                //标题
                remindString += "\"title\":" + JSONObject.quote(String.valueOf(reminds.get(i).getTitle())) + ",";
                //本地闹钟id
                remindString += "\"alarmId\":" + reminds.get(i).getAlarmId() + ",";
                remindString += "\"full_day\":" + reminds.get(i).getAllDay() + ",";
                remindString += "\"repeat\":" + reminds.get(i).getRepeatType() + ",";
                remindString += "\"type\":" + reminds.get(i).getRemindType() + ",";
                //提醒时间
                remindString += "\"remind_time\":" + DateUtils.toMillis(reminds.get(i).getCalendar()) + ",";
                //提前提醒
                remindString += "\"remind_in_advance\":" + JSONObject.quote(String.valueOf(reminds.get(i).getAdvance())) + ",";
                remindString += "\"content\":" + JSONObject.quote(String.valueOf(reminds.get(i).getNote()));
                remindString += "}";
                remindString += ",";
            }

        }
        remindString = DateUtils.replaceSuffix(remindString, ",", "");
        remindString += "]";

        // With nothing pending, no request is made and the flag is cleared here, because this
        // return bypasses the caller's catch.
        if (count == 0) {
            showToast("已经都保存了");
            isSyncing = false;
            return;//没有新的提醒数据就直接返回
        }
        // A batch of 100 or more pending reminders is refused without a request, so 99 is the
        // largest upload; for example, 120 unsynced reminders send nothing.
        if (count >= 100) {
            showToast("一次最多保存100条哦！");
            isSyncing = false;
            return;
        }


        // The uuid and reminds entries are the only two form fields sent.
        params.put("reminds", remindString);

        String httpUrl = Data.url("https://api.calendar-app.example/reminds/update");
        String userToken = dataApplication.getToken();


        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpRequest = new HttpPost(httpUrl);
        HttpResponse httpResponse = null;

        // The token comes from the application object and is sent as a bearer Authorization
        // header, not as a form field.
        httpRequest.addHeader("Authorization", "Bearer " + userToken);

        // 添加请求参数到请求对象
        List<NameValuePair> estDate = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            estDate.add(new BasicNameValuePair(key, value));
        }
        httpRequest.setEntity(new UrlEncodedFormEntity(estDate, "UTF-8"));
        //发送请求并等待响应
        httpResponse = httpClient.execute(httpRequest);
        // Only status 200 counts as a response to parse; any other status just clears the flag and
        // shows the network-failure toast.
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            // The flag is cleared as soon as a 200 arrives, before the body is read or parsed.
            isSyncing = false;

            String retSrc = "";
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
            try {
            StringBuilder stringBuilder = new StringBuilder();
            String line = "";
            // Lines are joined with a newline after each one, so the text stays valid JSON for
            // JSONTokener.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            retSrc = stringBuilder.toString();//得到应答的字符串，这也是一个JSON格式保存的数据

            //生成json对象
            JSONObject retmsg = null;
            JSONTokener jsonParser = new JSONTokener(retSrc);
            retmsg = new JSONObject(jsonParser);
            //取出状态码
            int ret = retmsg.getInt("success");
            // A missing success key or result array makes getInt or getJSONArray throw; the
            // finally still closes the reader, and the caller's catch shows the toast.
            if (ret == 1) {
                org.json.JSONArray data = retmsg.getJSONArray("result");
                // Each returned _id is compared against every uploaded reminder, so the cost is
                // the result size times the list size, and ids that match nothing are ignored.
                for (int i2 = 0; i2 < data.length(); i2++) {
                    for (int i3 = 0; i3 < reminds.size(); i3++) {
                        if ((data.getJSONObject(i2).getString("_id")).equals(String.valueOf(reminds.get(i3).getEventId()))) {
                            // The flag is written back through updateReminder, so the next upload
                            // skips this reminder.
                            reminds.get(i3).setSyncFlag(1);
                            new DatabaseHelper(this).updateReminder(reminds.get(i3));
                        }
                    }
                }
                showToast("同步提醒成功");
            } else {
                showToast("更新提醒失败");
            }

            } finally {
                // Closing the reader and shutting down the connection manager run on both the
                // success path and the exception path.
                bufferedReader.close();
                httpClient.getConnectionManager().shutdown();
            }

        } else {
            isSyncing = false;
            showToast("更新提醒失败，请检查网络！");
        }
    }

    /**
     * Runs on a worker thread. Fetches the server's reminders for this uuid and inserts the ones
     * missing from the local database.
     */
    public final void downloadReminds() throws Exception {
        Data dataApplication = (Data) getApplicationContext();
        String userId = dataApplication.getUuid();
        Map<String, String> params = new HashMap<String, String>();

        params.put("uuid", userId);

        String httpUrl = Data.url("https://api.calendar-app.example/reminds/download");
        String userToken = dataApplication.getToken();

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpRequest = new HttpPost(httpUrl);
        HttpResponse httpResponse = null;

        httpRequest.addHeader("Authorization", "Bearer " + userToken);

        // 添加请求参数到请求对象
        List<NameValuePair> estDate = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            estDate.add(new BasicNameValuePair(key, value));
        }
        httpRequest.setEntity(new UrlEncodedFormEntity(estDate, "UTF-8"));
        //发送请求并等待响应
        httpResponse = httpClient.execute(httpRequest);
        // Status handling matches uploadReminds: a 200 clears the flag before parsing, and any
        // other status clears it and only shows a toast.
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            isSyncing = false;

            String retSrc = "";
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
            try {
            StringBuilder stringBuilder = new StringBuilder();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            retSrc = stringBuilder.toString();//得到应答的字符串，这也是一个JSON格式保存的数据

            //生成json对象
            JSONObject retmsg = null;
            JSONTokener jsonParser = new JSONTokener(retSrc);
            retmsg = new JSONObject(jsonParser);
            //取出状态码
            int ret = retmsg.getInt("success");

            if (ret == 1) {

                org.json.JSONArray data = retmsg.getJSONArray("result");
                // The local reminders are read once, before the loop, and each server entry's _id
                // is checked against this snapshot.
                List<Reminder> stored = new DatabaseHelper(this).getAllReminders();
                for (int i2 = 0; i2 < data.length(); i2++) {
                    // Only server reminders whose _id is not already in the local database are
                    // added. Local entries with the same id are never overwritten by server data.
                    if (!containsEventId(stored, data.getJSONObject(i2).getString("_id"))) {

                        Reminder event = new Reminder();

                        // Downloaded reminders are marked as already synced, so a later upload
                        // does not send them back.
                        event.setSyncFlag(1);
                        event.setTitle(data.getJSONObject(i2).getString("title"));
                        event.setNote(data.getJSONObject(i2).getString("content"));
                        event.setAdvance(data.getJSONObject(i2).getString("remind_in_advance"));
                        event.setEventId((data.getJSONObject(i2).getString("_id")));
                        event.setAlarmId(data.getJSONObject(i2).getInt("alarmId"));
                        event.setRemindLevel(data.getJSONObject(i2).getInt("cate"));
                        event.setRepeatType(data.getJSONObject(i2).getInt("repeat"));
                        event.setAllDay(data.getJSONObject(i2).getInt("full_day"));
                        event.setRemindType(data.getJSONObject(i2).getInt("type"));
                        // remind_time arrives as a string and is turned into a Calendar through
                        // DateUtils.parseServerTime and DateUtils.calendarOf.
                        event.setCalendar(DateUtils.calendarOf(DateUtils.parseServerTime(data.getJSONObject(i2).getString("remind_time"))));
                        // Position -1 selects the insert path in saveRemind; the insert is posted
                        // to the UI thread because it changes the adapter's list.
                        saveRemindOnUiThread(event, -1);

                    }
                }
                // This toast is posted after the inserts, so it reaches the UI thread queue behind
                // them.
                showToast("下载数据成功");
            } else {
                showToast("更新提醒失败");
            }

            } finally {
                bufferedReader.close();
                httpClient.getConnectionManager().shutdown();
            }

        } else {
            isSyncing = false;
            showToast("更新提醒失败");
        }
    }

    /**
     * Lets worker threads hand a reminder to saveRemind, which must run on the UI thread because
     * it touches the list and the adapter.
     */
    public void saveRemindOnUiThread(final Reminder event, final int position) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveRemind(event, position);
            }
        });
    }

    public final void saveRemind(Reminder remind, final int position) {
        // A position of zero or more updates that row in the database and in the list; a negative
        // position inserts the reminder at the top and scrolls there.
        if (position >= 0) {
            if (this.updateRemind(this, remind)) {
                this.reminds.set(position, remind);
                // notifyDataSetChanged redraws every row, which covers both the replaced row and
                // the reordering caused by inserts.
                this.mAdapter.notifyDataSetChanged();

            }
        } else {
            if (this.insertRemind(this, remind)) {
                this.reminds.add(0, remind);
                this.mRecyclerView.scrollToPosition(0);
                this.mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs on a worker thread after the local row is already deleted; a failure here only shows a
     * toast, and the local delete stays in place.
     */
    public final void deleteRemindFromServer(String _remindId) throws Exception {
        Data dataApplication = (Data) getApplicationContext();
        String userId = dataApplication.getUuid();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", userId);
        // The server locates the reminder by the uuid plus the event id.
        params.put("_id", _remindId);
        // Logs the request parameters and the URL at verbose level before sending.
        Logger.logVerbose("执行删除", params.toString());
        //url
        String httpUrl = Data.url("https://api.calendar-app.example/reminds/delete");
        Logger.logVerbose("执行删除path", httpUrl);
        String userToken = dataApplication.getToken();


        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpRequest = new HttpPost(httpUrl);
        HttpResponse httpResponse = null;

        httpRequest.addHeader("Authorization", "Bearer " + userToken);

        // 添加请求参数到请求对象
        List<NameValuePair> estDate = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            estDate.add(new BasicNameValuePair(key, value));
        }
        httpRequest.setEntity(new UrlEncodedFormEntity(estDate, "UTF-8"));
        //发送请求并等待响应
        httpResponse = httpClient.execute(httpRequest);
        // Clears isSyncing on both status paths, which can end a running upload or download guard
        // while it is still in progress.
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            isSyncing = false;

            String retSrc = "";
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
            try {
            StringBuilder stringBuilder = new StringBuilder();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            retSrc = stringBuilder.toString();//得到应答的字符串，这也是一个JSON格式保存的数据

            //生成json对象
            JSONObject retmsg = null;
            JSONTokener jsonParser = new JSONTokener(retSrc);
            retmsg = new JSONObject(jsonParser);
            //取出状态码
            int ret = retmsg.getInt("success");
            // The success field decides only which toast is shown; nothing local changes either
            // way.
            if (ret == 1) {
                showToast("删除提醒成功");
            } else {
                showToast("删除服务端提醒失败");
            }

            } finally {
                bufferedReader.close();
                httpClient.getConnectionManager().shutdown();
            }

        } else {
            isSyncing = false;
            showToast("删除提醒失败，请检查网络！");
        }
    }

}
