/*
 * Shows the user's saved birth records in a list and lets them add, edit and delete records
 * through an input panel with a date-time picker. It can also open a report screen for a record,
 * or upload and download the whole list to and from a server. Records come from
 * AlarmEditViewModel.loadAlarms into mingpanList, which the adapter displays. Saving in the panel
 * builds a BirthRecord and passes it to updateUser, which writes it through the view model and
 * then patches the list. The cloud methods run on worker threads, and each record they touch is
 * sent back to updateUser on the UI thread through postUserUpdate. The shared state is
 * mingpanList, selectedIndex, mingpanId and the volatile busy flag. onCreateView must run before
 * onActivityCreated, because the adapter needs both recyclerView and mingpanList.
 */
package com.vallezo.fate.ui.usercenter.mingpan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.vallezo.fate.BaziJIeshaoActivity;
import com.vallezo.fate.Data;
import com.vallezo.fate.R;
import com.vallezo.fate.TestActivity;
import com.vallezo.fate.ElrevanJieshaoActivity;
import com.vallezo.fate.cviews.BaziInputView;
import com.umeng.analytics.MobclickAgent;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import almanac.BaziUtil;
import almanac.DateUtils;
import app.almanac.adapter.PersonListAdapter;
import app.bazi.almanac.callback.InputCallback;
import app.almanac.data.BirthRecord;
import app.almanac.data.UserProfile;
import app.bazi.star.Logger;
import app.ui.alarm.edit.AlarmEditViewModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MingpanFragment extends Fragment {
    //主视图
    private View rootView;
    /**
     * Copied from the host's fromSource in onCreateView. While it is non-empty the fragment is in
     * pick mode: any row click stores that record and opens the named screen, and the add, save
     * and download buttons only show emptyHint. It is cleared after one pick.
     */
    private String targetActivity ="";
    private String emptyHint = "请选择命盘";

    //用户数据
    private UserProfile store;

    //命盘
    private AlarmEditViewModel viewModel;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private PersonListAdapter adapter;
    private List<BirthRecord> mingpanList;
    /**
     * Id of the record open in the panel, or -1 when adding. The save button copies it into the
     * BirthRecord it builds.
     */
    private int mingpanId = -1;

    /**
     * List position of the record open in the panel, or -1 for a new record. updateUser uses it to
     * choose between update and add. The download and upload loops also overwrite it.
     */
    private int selectedIndex = -1;

    //输入面板
    private BaziInputView inputView;
    private EditText nameInput;
    private ImageButton toggleButton, addButton, closeButton,saveButton,downloadButton;
    private RadioGroup genderGroup;
    private TextView birthText;
    private TimePickerView solarPicker;
    private TimePickerView lunarPicker;
    /**
     * Chooses which picker onCreateView builds and which one the birth field opens. It starts as
     * the lunar value and no code in this class assigns it again, so the lunarPicker path is the
     * one taken.
     */
    private String calendarType = "阴历";
    /**
     * Written by both the UI thread and the sync worker threads, and read on the UI thread. While
     * it is true, the add, save, download and panel-save buttons only show the busy toast.
     */
    private volatile boolean busy = false;



    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing here; onPause ends it under the same page name, so each
        // visible period is recorded once.
        MobclickAgent.onPageStart("MainMingpan");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainMingpan");
    }

    /**
     * Writes a record through the view model and then keeps mingpanList in step. An index of 0 or
     * more replaces that slot. A negative index adds the record and inserts it at the top. If the
     * view model returns false, the panel stays open and the list is left unchanged. Both the
     * panel's save button and postUserUpdate call this on the UI thread.
     */
    private void updateUser(BirthRecord birthRecord, int index) {

        hideSoftInput();//隐藏输入法
        Logger.logVerbose("updateUser----",birthRecord.toString()+"");
        if(index >= 0){

            if(viewModel.updateAlarm(getContext(), birthRecord)){

                inputView.setVisibility(View.GONE);
                // The slot is replaced only after the store accepted the update, so the list never
                // shows data that was not saved.
                mingpanList.set(index,birthRecord);
                adapter.notifyDataSetChanged();

            }
        }else{

            if(viewModel.addAlarm(getContext(), birthRecord)){

                inputView.setVisibility(View.GONE);
                // the stored row's id (newest first), so that edit and delete reach this row
                birthRecord.setId(AlarmEditViewModel.loadAlarms(getContext()).get(0).getId());
                // Inserting at index 0 matches the newest-first order noted above. Scrolling to 0
                // brings the new row into view.
                mingpanList.add(0,birthRecord);
                recyclerView.scrollToPosition(0);
                adapter.notifyDataSetChanged();

            }
        }

    }


    /**
     * Needs recyclerView, found in onCreateView, and mingpanList, loaded in onActivityCreated,
     * both set before it runs. Later changes to mingpanList reach the screen only through the
     * notify calls made after each change.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new PersonListAdapter(mingpanList,getContext());
        recyclerView.setAdapter(adapter);

        //添加项点击事件
        adapter.setOnItemClickListener(new PersonListAdapter.OnItemClickListener() {
            // A single listener serves the row and its buttons. In pick mode every click is
            // handled first and returns early. Otherwise view.getId() selects delete, edit, or one
            // of the two report actions.
            @Override
            public void onItemClick(View view, final int position) {
                if(!targetActivity.equals("")){

                    Intent intent=new Intent();
                    // The target class is chosen by exact string match on the stored screen name.
                    if(targetActivity.equals("BaziJIeshaoActivity")){
                        intent.setClass(getContext(), BaziJIeshaoActivity.class);
                    }else if(targetActivity.equals("ElrevanJieshaoActivity")){
                        intent.setClass(getContext(), ElrevanJieshaoActivity.class);
                    }
                    intent.putExtra("from", "MingpanFragment");

                    //保存到用户信息
                    store.setUserName(mingpanList.get(position).getName());
                    store.setBirthTime(mingpanList.get(position).getBirthTime());
                    store.setBirthTimeReal(mingpanList.get(position).getSolarTime());
                    // The record keeps the gender radio label in its calendarTime field (the
                    // panel's save button writes it with setCalendarTime(gender)), so that value
                    // is what becomes the profile's gender.
                    store.setGender(mingpanList.get(position).getCalendarTime());
                    store.setUserId(mingpanList.get(position).getId());
                    store.setBazi(true);
                    // Sets the app-wide settings to this profile and clears the cached chart, so
                    // the opened screen builds from the chosen record. saveUserInfo then persists
                    // the profile.
                    Data d = (Data)getActivity().getApplicationContext();
                    d.setSettings(store);
                    d.setZiweiChart(null);
                    store.saveUserInfo(getActivity());

                    startActivity(intent);
                    // Clears pick mode both here and on the host, so later clicks go back to the
                    // normal button handling.
                    targetActivity ="";
                    TestActivity activity = (TestActivity) getActivity();
                    if (activity != null) {
                        activity.fromSource = "";
                    }
                    return;
                }
                // The row is deleted only after the positive button is pressed and
                // viewModel.deleteAlarm returns true. The negative and neutral buttons just close
                // the dialog.
                if (view.getId() == R.id.imgBtn_delete) {
                    //点击删除
                    BaziUtil.trackEvent(getContext(),"click_shanchu_in_mingpan","");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle( "删除命盘确认");
                    builder.setMessage("删除后不可恢复，确认删除命盘？");
                    builder.create();

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if(viewModel.deleteAlarm(getContext(), mingpanList.get(position).getId())){
                                mingpanList.remove(position);
                                adapter.notifyItemRemoved(position);
                                // After a removal every row from position onward has moved up by
                                // one, so the adapter is asked to rebind that range.
                                adapter.notifyItemRangeChanged(position, mingpanList.size());
                            }
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.setNeutralButton("关闭窗口", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }

                if(view.getId() == R.id.imgBtn_edit){

                    //点击编辑
                    BaziUtil.trackEvent(getContext(),"click_bianji_in_mingpan","");
                    // Storing the index and id makes the next panel save update this record
                    // instead of adding a new one.
                    selectedIndex = position;
                    BirthRecord birthRecord = mingpanList.get(position);
                    mingpanId = birthRecord.getId();
                    inputView.setVisibility(View.VISIBLE);
                    toggleButton.setImageResource(R.drawable.ic_check_circle);
                    nameInput.setText(birthRecord.getName());
                    birthText.setText(birthRecord.getBirthTime());
                    //初始化偏移值
                    inputView.applyBornData(birthRecord.getTimeOffset());

                    Logger.logVerbose("ssssss",birthRecord.toString());
                    Logger.logVerbose("ssssss1",birthRecord.getSolarTime()+"---");

                    // Checks the radio button whose label equals the stored value. If no label
                    // matches, the group's current selection is left as it is.
                    for (int i = 0, childCount = genderGroup.getChildCount(); i < childCount; i++) {
                        RadioButton button = (RadioButton) genderGroup.getChildAt(i);
                        if( button.getText().toString().equals(birthRecord.getCalendarTime())){
                            button.toggle();//选中
                            break;
                        }
                    }
                }

                if (view.getId() == R.id.btn_view_bazi_mingpan){
                    //查看报告
                    BaziUtil.trackEvent(getContext(),"click_bazi_in_mingpan","");
                    // Rows with id -999 do not open a report; the click is ignored.
                    if(mingpanList.get(position).getId() == -999){
                        return;
                    }

                    store.setUserName(mingpanList.get(position).getName());
                    store.setBirthTime(mingpanList.get(position).getBirthTime());
                    store.setGender(mingpanList.get(position).getCalendarTime());
                    store.setUserId(mingpanList.get(position).getId());
                    store.setBirthTimeReal(mingpanList.get(position).getSolarTime());
                    if(mingpanList.get(position).getSolarTime()!= null){
                        Logger.logError("点把子",mingpanList.get(position).getSolarTime()+"");
                    }
                    // If updateSolarTime throws a ParseException, the error is logged and the
                    // profile keeps the fields set just above, so navigation still goes ahead.
                    try {
                        store.updateSolarTime(mingpanList.get(position));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    store.setBazi(true);
                    Data d = (Data)getActivity().getApplicationContext();
                    d.setSettings(store);
                    d.setZiweiChart(null);
                    store.saveUserInfo(getActivity());
                    // Navigation uses the controller found from rootView, so the view must be
                    // attached to a navigation host.
                    Navigation.findNavController(rootView).navigate(R.id.BaziJIeshaoActivity);
                }

                // Same steps as the report branch above; only the navigation destination differs.
                if (view.getId() == R.id.btn_view_elrevan_mingpan){
                    //查看报告
                    BaziUtil.trackEvent(getContext(),"click_elrevan_in_mingpan","");
                    if(mingpanList.get(position).getId() == -999){
                        return;
                    }
                    store.setUserName(mingpanList.get(position).getName());
                    store.setBirthTime(mingpanList.get(position).getBirthTime());
                    store.setGender(mingpanList.get(position).getCalendarTime());
                    store.setUserId(mingpanList.get(position).getId());
                    store.setBirthTimeReal(mingpanList.get(position).getSolarTime());
                    if(mingpanList.get(position).getSolarTime()!= null){
                        Logger.logError("点紫微",mingpanList.get(position).getSolarTime()+"");
                    }
                    try {
                        store.updateSolarTime(mingpanList.get(position));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    store.setBazi(true);
                    Data d = (Data)getActivity().getApplicationContext();
                    d.setSettings(store);
                    d.setZiweiChart(null);
                    store.saveUserInfo(getActivity());
                    Navigation.findNavController(rootView).navigate(R.id.ElrevanJieshaoActivity);
                }



            }
        });
    }

    // 创建阳历选时对象
    private void initSolarPicker() throws ParseException {

        // The picker opens on today at midnight. The range runs from the start date below up to
        // today, so future dates cannot be picked.
        Calendar selectedDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DAY_OF_MONTH);
        selectedDate.set(year, month, day, 0, 0, 0);

        // 设置选择范围，从当前时间到1901年
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 makes the earliest date 1 April 1901.
        startDate.set(1901, 3, 1, 0, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day, 0, 0, 0);

        TimePickerBuilder builder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { //选中事件回调

                // Writes the full "yyyy-MM-dd HH:mm:ss" text, which is the shape the birth field's
                // click handler parses back.
                String formattedDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                birthText.setText(formattedDateTime);
            }
        });

        builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        });


        builder.setType(new boolean[]{true, true, true, true, false, false}); //分别对应年月日时分秒
        builder.setCancelText("取消");//取消按钮文字
        builder.setSubmitText("确认");//确认按钮文字
        builder.setTitleText("出生时间");//标题
        builder.setDate(selectedDate);//设置默认选中的当前时间
        builder.setRangeDate(startDate, endDate);//设置选择范围
        builder.isDialog(true);
        builder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // When the picker is in dialog mode its container is stretched to full width and its
        // window is pinned to the bottom with a slide animation and a light dim.
        solarPicker = builder.build();

        //显示在底部
        Dialog mDialog = solarPicker.getDialog();
        // getDialog may return null, so the layout changes are applied only when a dialog exists.
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            solarPicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);//设置背景的透明度
            }
        }
    }

    // 创建选时对象
    private void initLunarPicker() throws ParseException {

        Calendar selectedDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DAY_OF_MONTH);
        // The five-argument set leaves the seconds field at the current time's value. That does
        // not matter here because the picker shows no seconds column.
        selectedDate.set(year, month, day, 0, 0);


        // 设置选择范围，从当前时间到1901年
        Calendar startDate = Calendar.getInstance();
        // Months are zero-based, so this range starts on 1 February 1901 and ends today.
        startDate.set(1901, 1, 1, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day, 0, 0);


        TimePickerBuilder builder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { //选中事件回调

                // No seconds column is shown, so ":00" is appended to give the same "yyyy-MM-dd
                // HH:mm:ss" shape as the solar picker. For example, a pick of 8:30 on 12 May 1990
                // is written as "1990-05-12 08:30:00".
                String formattedDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                birthText.setText(formattedDateTime+":00");
            }
        });

        builder.setRangeDate(startDate, endDate);
        // The custom layout brings its own buttons, so PickerLayoutBinder has to wire confirm,
        // close and the checkbox itself.
        builder.setLayoutRes(R.layout.layout_mingpan_picker, new PickerLayoutBinder(this));
        builder.setType(new boolean[]{true, true, true, true, true, false}); //分别对应年月日时分秒
        builder.setLabel("年","月","日","时","分","秒");
        builder.isCyclic(false);
        builder.setDate(selectedDate);

        lunarPicker = builder.build();
    }




    /**
     * Hides the tip text with no condition each time the view is created.
     */
    private void hideTipView() {
        TextView tipText = rootView.findViewById(R.id.tipText);
        tipText.setVisibility(View.GONE);
    }


    /**
     * Runs after onCreateView, so every view field is already set. It loads the stored records,
     * logs each one, and only then builds the adapter on that list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(AlarmEditViewModel.class);
        mingpanList = AlarmEditViewModel.loadAlarms(getContext());
        for (int i = 0; i < mingpanList.size(); i++) {
            Logger.logVerbose("userList",mingpanList.get(i).toString());
        }

        initRecyclerView();

    }

    /**
     * Inflates the layout, reads pick mode from the host, loads the saved profile, builds the
     * picker, finds the views and attaches all button listeners. Views are read only inside
     * callbacks, so they exist by the time any callback fires.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mingpan, container, false);

        // The host must be a TestActivity, or the cast throws a ClassCastException. A null
        // activity leaves targetActivity empty, which means normal mode.
        TestActivity activity = (TestActivity) getActivity();
        if (activity != null) {
            targetActivity = activity.fromSource;
        }

        // This profile object is reused by every row click, which overwrites its fields before
        // saving it.
        store = new UserProfile();
        store.loadProfile(getActivity());

        // The picker is built before birthText is looked up. That is safe because its select
        // callback reads birthText only when a date is picked.
        if(calendarType.equals("阳历")){
            try {
                initSolarPicker();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            try {
                initLunarPicker();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        genderGroup = (RadioGroup)rootView.findViewById(R.id.gendergroup);
        nameInput = (EditText)rootView.findViewById(R.id.userName);
        CheckBox lunar_checkbox = rootView.findViewById(R.id.lunar_checkbox);

        addButton = (ImageButton) rootView.findViewById(R.id.btn_add_mingpan);
        //控制性组件
        recyclerView = rootView.findViewById(R.id.mingpan_recycler_view);
        // The input panel stays hidden until the add or edit button shows it. Its cancel and save
        // callbacks only hide it again.
        inputView = rootView.findViewById(R.id.bazi_view);
        inputView.setVisibility(View.GONE);
        inputView.setCallBack(new InputCallback() {
            @Override
            public void onCancel() {
                inputView.setVisibility(View.GONE);
            }

            @Override
            public void onSaved() {
                inputView.setVisibility(View.GONE);
                Data d = (Data) getActivity().getApplicationContext();

            }
        });
        // The panel's own buttons act as this fragment's save button and close button.
        toggleButton = inputView.primaryButton;
        closeButton = inputView.secondaryButton;
        closeButton.setImageResource(R.drawable.ic_close_circle);



        //云同步按钮
        saveButton =  (ImageButton) rootView.findViewById(R.id.btn_save_mingpan);
        downloadButton = (ImageButton) rootView.findViewById(R.id.btn_load_mingpan);


        //绑定点击事件

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!targetActivity.equals("")){
                    BaziUtil.showToast(getContext(), emptyHint);
                    return;
                }
                if(busy){
                    showToast(getActivity().getString(R.string.label_busy));
                    return;
                }
                // Resets the panel to add mode, so the next save calls addAlarm. The field
                // contents are not cleared here.
                mingpanId = -1;
                selectedIndex = -1;
                inputView.setVisibility(View.VISIBLE);
                toggleButton.setImageResource(R.drawable.ic_check_circle);
                BaziUtil.trackEvent(getContext(),"click_zengjiamingli_in_mingpan","");
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the panel and the keyboard, but the typed values stay for the next
                // time it opens.
                inputView.setVisibility(View.GONE);
                hideSoftInput();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!targetActivity.equals("")){
                    BaziUtil.showToast(getContext(), emptyHint);
                    return;
                }
                if(busy){
                    showToast(getActivity().getString(R.string.label_busy));
                    return;
                }
                Data data = (Data) getActivity().getApplicationContext();
                //登录才能同步
                if(DateUtils.isLoggedIn(getContext()) && data.getMobile() != null && !data.getMobile().equals("")){//手机号

                    Logger.logVerbose("命盘",mingpanList.size()+"");
                    //上传数据到服务器
                    Thread t = new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            try{
                                // busy is set before the worker thread starts, and every exit path
                                // clears it again.
                                busy = true;
                                // Runs the network call on this worker thread. If anything fails,
                                // the catch clears busy and posts the error toast to the UI thread
                                // through showToast.
                                uploadToCloud();
                            }catch (Exception e){
                                try {
                                    e.printStackTrace();
                                    busy = false;
                                    showToast("更新命盘发生异常");
                                }catch (Exception e1){
                                    busy = false;
                                    e1.printStackTrace();
                                }
                            }
                        }
                    };
                    busy = true;
                    t.start();
                }else{
                    Logger.logVerbose("需要登陆","需要登陆");
                    //需要走登录之路
                    new AlertDialog.Builder(getActivity())
                            .setTitle("保存命盘到云")
                            .setMessage("此功能需要绑定手机，去绑定？")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //去绑定手机
                                    data.setLevel(6);
                                    data.onConsentChanged(true);
                                    // After two app-level settings on Data are updated, this opens
                                    // the login screen through the navigation controller.
                                    Navigation.findNavController(rootView).navigate(R.id.LoginActivity);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();

                }

                // Hiding the keyboard and logging the event happen whether or not the sync
                // started.
                hideSoftInput();
                BaziUtil.trackEvent(getContext(),"click_baocundaoyun_in_mingpan","");
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!targetActivity.equals("")){
                    BaziUtil.showToast(getContext(), emptyHint);
                    return;
                }
                if(busy){
                    showToast(getActivity().getString(R.string.label_busy));
                    return;
                }

                Data data = (Data) getActivity().getApplicationContext();
                //登录才能同步
                if(DateUtils.isLoggedIn(getContext()) && data.getMobile() != null && !data.getMobile().equals("")){//手机号
                    Logger.logVerbose("命盘",mingpanList.size()+"");

                    //从服务器下载数据
                    Thread t = new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            try{
                                busy = true;
                                // Works like the upload thread: a failure clears busy and posts a
                                // toast on the UI thread.
                                downloadFromCloud();
                            }catch (Exception e){
                                try {
                                    e.printStackTrace();
                                    busy = false;
                                    showToast("下载命盘发生异常");
                                }catch (Exception e1){
                                    busy = false;
                                    e1.printStackTrace();
                                }
                            }
                        }
                    };
                    busy = true;
                    t.start();
                }else{
                    new AlertDialog.Builder(getActivity())
                            .setTitle("从云下载命盘")
                            .setMessage("此功能需要绑定手机，去绑定？")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //去绑定手机
                                    data.setLevel(6);
                                    data.onConsentChanged(true);
                                    Navigation.findNavController(rootView).navigate(R.id.LoginActivity);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();

                }
                hideSoftInput();
                BaziUtil.trackEvent(getContext(),"click_yunduanxiazai_in_mingpan","");
            }
        });
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(busy){
                    showToast(getActivity().getString(R.string.label_busy));
                    return;
                }

                // Reads the name and the birth text exactly as shown. The birth text is whatever
                // the picker last wrote, or the hint text.
                String name = nameInput.getText().toString();
                //获取时间：
                String birthTime = birthText.getText().toString();
                //获取性别
                String gender = "";
                // Takes the label of the first checked radio button. If none is checked, gender
                // stays an empty string.
                for (int i = 0, childCount = genderGroup.getChildCount(); i < childCount; i++) {
                    RadioButton button = (RadioButton) genderGroup.getChildAt(i);
                    if (button.isChecked()) {
                        gender = button.getText().toString(); // 获取男或女按钮的文本
                        break;
                    }
                }


                // Nothing is built or saved when the panel's own validation fails.
                if(!inputView.validateInput()){
                    return;
                }


                //判断是更新还是追加
                BirthRecord birthRecord = new BirthRecord();
                birthRecord.setCalendarTime(gender);
                birthRecord.setBirthTime(birthTime);
                birthRecord.setName(name);
                // The panel's born data is stored only when present, so a record saved without it
                // keeps BirthRecord's default solar time.
                if(inputView.getBornData()!= null){
                    birthRecord.setSolarTime(inputView.getBornData().toString());
                }
                // This is -1 in add mode. In edit mode it is the id of the record being edited,
                // which updateAlarm needs.
                birthRecord.setId(mingpanId);

                // Carries the record's note over on edit, so the server id stored in it survives a
                // local edit and the next upload can still send it as _id.
                if(selectedIndex >= 0){
                    birthRecord.setNote(mingpanList.get(selectedIndex).getNote());
                }

                Logger.logVerbose("当前命盘索引",selectedIndex+"");
                Logger.logVerbose("保存当前命盘数据0", inputView.getBornData()+"");
                Logger.logVerbose("保存当前命盘数据",birthRecord.toString());
                // selectedIndex decides the branch: -1 adds the record, while 0 or more replaces
                // that list slot.
                updateUser(birthRecord,selectedIndex);

            }
        });
        birthText = (TextView)rootView.findViewById(R.id.birthText);
        birthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.birthText){
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    //判断是否有数据
                    String raw = ""+birthText.getText();
                    // Reads back a "yyyy-MM-dd HH:mm:ss" value so the picker opens on it:
                    // "1990-05-12 08:30:00" gives year 1990, month 4 (Calendar months start at 0),
                    // day 12, hour 8, minutes 30. An empty field or the hint text opens on today
                    // at midnight.
                    if(raw != null && !raw.equals("") && !raw.equals(inputView.birthHint)){
                        String[] dateTimeParts = raw.split(" ");
                        String[] yearp = dateTimeParts[0].split("-");
                        year = Integer.parseInt(yearp[0]);
                        month = Integer.parseInt(yearp[1])-1;
                        day = Integer.parseInt(yearp[2]);


                        String[] timep = dateTimeParts[1].split(":");
                        int hh = Integer.parseInt(timep[0]);

                        // Only the hour and minutes are read from the time part; the seconds are
                        // always set to 0.
                        calendar.set(year,month,day,hh,Integer.parseInt(timep[1]),0);
                    }else{
                        //设置默认值，
                        calendar.set(year,month,day,0,0,0);
                    }




                    // Opens whichever picker calendarType chose in onCreateView. The date set here
                    // is the one the picker starts on.
                    if(calendarType.equals("阳历")){
                        solarPicker.setDate(calendar);
                        solarPicker.show(v);
                    }else{
                        lunarPicker.setDate(calendar);
                        lunarPicker.show(v);
                    }


                    hideSoftInput();
                }
            }
        });

        hideTipView();

        return rootView;
    }


    /**
     * Wires the views of layout_mingpan_picker when the picker library inflates it. The fragment
     * reference lets the listener classes below reach lunarPicker.
     */
    class PickerLayoutBinder implements CustomListener {


        private final MingpanFragment fragment;

        public PickerLayoutBinder(MingpanFragment mingpanFragment) {
            this.fragment = mingpanFragment;
        }

        @Override
        public void customLayout(View v) {

            // 查找视图
            TextView submitText = v.findViewById(R.id.btnSubmit);
            ImageView closePickerButton = v.findViewById(R.id.close_picker);
            CheckBox useCyclicCheckbox = v.findViewById(R.id.cb_cyclic);

            // 设置点击事件和监听器
            submitText.setOnClickListener(new ConfirmClickListener(this));
            closePickerButton.setOnClickListener(new ClosePickerListener(this));
            // Despite its id, this checkbox switches the picker between lunar and solar mode and
            // changes the column widths.
            useCyclicCheckbox.setOnCheckedChangeListener(new WeightToggleListener(this,v));
        }

        /**
         * Gives the first child of contentContainer firstWeight and every other child
         * adjustWeight. Each child must have LinearLayout params for the cast to succeed.
         */
        private void setChildWeights(View v, float firstWeight, float adjustWeight) {

            // 查找布局
            ViewGroup contentContainer = (ViewGroup) v.findViewById(R.id.contentContainer);

            // 设置第一个子视图的权重
            View firstChild = contentContainer.getChildAt(0);
            LinearLayout.LayoutParams firstChildParam = (LinearLayout.LayoutParams) firstChild.getLayoutParams();
            firstChildParam.weight = firstWeight;
            firstChild.setLayoutParams(firstChildParam);

            // 遍历其他子视图，设置权重
            for (int i = 1; i < contentContainer.getChildCount(); i++) {
                View childView = contentContainer.getChildAt(i);
                LinearLayout.LayoutParams childParam = (LinearLayout.LayoutParams) childView.getLayoutParams();
                childParam.weight = adjustWeight;
                childView.setLayoutParams(childParam);
            }
        }
    }


    /**
     * returnData hands the wheel's current date to the picker's select listener, which writes
     * birthText. Without this call, confirming would only close the picker.
     */
    class ConfirmClickListener implements View.OnClickListener {
        private final PickerLayoutBinder binder;

        public ConfirmClickListener(PickerLayoutBinder binder) {
            this.binder = binder;
        }

        @Override
        public void onClick(View v) {
            // Confirm calls returnData() and then dismiss(); close calls only dismiss().
            binder.fragment.lunarPicker.returnData();
            binder.fragment.lunarPicker.dismiss();
        }
    }

    class ClosePickerListener implements View.OnClickListener {
        private final PickerLayoutBinder binder;

        public ClosePickerListener(PickerLayoutBinder binder) {
            this.binder = binder;
        }

        @Override
        public void onClick(View v) {
            // Closes the picker without reporting a date, so birthText keeps its earlier value.
            binder.fragment.lunarPicker.dismiss();
        }
    }

    class WeightToggleListener implements CompoundButton.OnCheckedChangeListener {
        private final PickerLayoutBinder binder;

        private final View view;

        public WeightToggleListener(PickerLayoutBinder binder, View view) {
            this.binder = binder;
            this.view = view;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 切换选择器状态
            binder.fragment.lunarPicker.setLunarCalendar(!binder.fragment.lunarPicker.isLunarCalendar());

            // 设置权重
            float weight1 = isChecked ? 0.8F : 1.0F;
            float weight2 = !isChecked ? 1.1F : 1.0F;

            binder.setChildWeights(view, weight1, weight2);
        }
    }




    //从服务器下载命盘
    private void downloadFromCloud() throws Exception {
        // Runs on a worker thread. It posts the user's uuid as a form field with a bearer token,
        // expects JSON shaped as {success, result[]}, and merges each result into the local list.
        String url = Data.url("https://www.mingpan-cloud.example/pans/download");

        //获取用户UUID
        Data d = (Data)getActivity().getApplicationContext();
        String uuid = d.getUuid();

        Map<String, String> headerMap = new HashMap<>();
        // Despite the map's name, these entries are sent as form parameters in the request body,
        // not as HTTP headers.
        headerMap.put("uuid", uuid);
        String token = d.getToken();

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        httpPost.addHeader("Authorization", "Bearer " + token);

        //设置参数
        List <NameValuePair> params = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            params.add(new BasicNameValuePair(key,value));
        }
        httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        HttpResponse response = httpClient.execute(httpPost);
        int status = response.getStatusLine().getStatusCode();
        // busy is cleared as soon as the status is known. A non-200 status skips parsing and ends
        // with the network error toast.
        if(status == 200){
            busy = false;

            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            try {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            JSONTokener tokener = new JSONTokener(builder.toString());
            JSONObject r = new JSONObject(tokener);

            int succcess = r.getInt("success");
            int index = -1;
            if(succcess == 1){
                JSONArray result = r.getJSONArray("result");
                for(int i = 0;i< result.length();i++){
                    //判断是不是本地存在 本地存在就更新
                    index = findIndexById(result.getJSONObject(i).getString("_id"));
                    // This is the same field the edit panel uses, so after a download it points at
                    // the last match, or is -1.
                    selectedIndex = index;
                    if(index >= 0){
                        mingpanList.get(index).setCalendarTime(result.getJSONObject(i).getString("gender"));
                        mingpanList.get(index).setBirthTime(result.getJSONObject(i).getString("birth"));
                        mingpanList.get(index).setSolarTime(result.getJSONObject(i).getString("born_info"));
                        mingpanList.get(index).setName(result.getJSONObject(i).getString("name"));

                        //新档走一波更新
                        postUserUpdate(mingpanList.get(selectedIndex),selectedIndex);

                    }else{
                        BirthRecord br = new BirthRecord();
                        br.setCalendarTime(result.getJSONObject(i).getString("gender"));
                        br.setBirthTime(result.getJSONObject(i).getString("birth"));
                        br.setSolarTime(result.getJSONObject(i).getString("born_info"));
                        br.setName(result.getJSONObject(i).getString("name"));
                        // Id -1 together with index -1 makes updateUser add the record as new.
                        // Keeping _id in the note lets the next download find it locally.
                        br.setId(-1);
                        br.setNote(result.getJSONObject(i).getString("_id"));
                        //远方有些命盘 本地没有->走更新->添加动作
                        postUserUpdate(br,-1);
                    }


                }
                showToast("下载数据成功");

            }else{
                showToast(this.getString(R.string.label_popup_error_data));
            }
            } finally {
                // The reader and connection are closed whether parsing succeeds or throws.
                reader.close();
                httpClient.getConnectionManager().shutdown();
            }
            // The return skips the network error toast that the non-200 path reaches.
            return;

        }else{
            busy = false;
        }

        showToast(this.getString(R.string.label_popup_error_net));
    }

    //上传命盘到服务器
    private void uploadToCloud() throws Exception {
        // Runs on a worker thread and sends every local record as one JSON array string in the
        // "pans" form field. When the server accepts it, each returned _id is copied back into the
        // note of the local records that match.
        String url = Data.url("https://www.mingpan-cloud.example/pans/update");

        //获取用户UUID
        Data d = (Data)getActivity().getApplicationContext();
        String uuid = d.getUuid();

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("uuid", uuid);

        // 构造字符串
        String paramString = "[";
        // Builds the array by hand, with a comma only between objects. For example, two records
        // give "[{...},{...}]" and an empty list gives "[]". JSONObject.quote escapes each string
        // value.
        for(int i=0;i<mingpanList.size();i++){
            paramString+="{";
            // getNote must not be null here, since equals is called on it. An empty note leaves
            // _id out, so the server treats the object as a new record.
            if(!mingpanList.get(i).getNote().equals("")){
                paramString += "\"_id\":" + JSONObject.quote(mingpanList.get(i).getNote()) + ",";
            }
            paramString += "\"u_id\":" + JSONObject.quote(String.valueOf(d.getUuid())) + ",";
            // The local id is written as a quoted string, so a record with id 3 is sent as
            // "id":"3".
            paramString += "\"id\":\"" + mingpanList.get(i).getId() + "\",";
            paramString += "\"gender\":" + JSONObject.quote(String.valueOf(mingpanList.get(i).getCalendarTime())) + ",";
            paramString += "\"name\":" + JSONObject.quote(String.valueOf(mingpanList.get(i).getName())) + ",";
            paramString += "\"born_info\":" + JSONObject.quote(String.valueOf(mingpanList.get(i).getSolarTime())) + ",";
            paramString += "\"birth\":" + JSONObject.quote(String.valueOf(mingpanList.get(i).getBirthTime())) + "}";
            if(i < (mingpanList.size()-1)){ paramString+=","; }
        }
        paramString+="]";
        headerMap.put("pans",paramString);//负载



        String token = d.getToken();

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        httpPost.addHeader("Authorization", "Bearer " + token);

        //设置参数
        List <NameValuePair> params = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {//负载
            String key = entry.getKey();
            String value = entry.getValue();
            params.add(new BasicNameValuePair(key,value));

        }


        httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        HttpResponse response = httpClient.execute(httpPost);
        int status = response.getStatusLine().getStatusCode();
        if(status == 200){
            busy = false;

            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            try {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }

            JSONTokener tokener = new JSONTokener(builder.toString());
            JSONObject r = new JSONObject(tokener);
            int succcess = r.getInt("success");

            if(succcess == 1){
                //更新本地命盘的note值
                JSONArray result = r.getJSONArray("result");
                // Each returned object is compared with every local record on name, birth and
                // gender. Every record that matches gets the _id, including several local records
                // with the same three values.
                for(int i = 0;i< result.length();i++){

                    //按姓名、出生时间、性别匹配本地命盘，写回云端_id
                    for(int j = 0;j <mingpanList.size();j++){
                            if(
                                    result.getJSONObject(i).getString("name").equals(String.valueOf(mingpanList.get(j).getName())) &&
                                    result.getJSONObject(i).getString("birth").equals(String.valueOf(mingpanList.get(j).getBirthTime())) &&
                                    result.getJSONObject(i).getString("gender").equals(String.valueOf(mingpanList.get(j).getCalendarTime())
                                    )
                            ){

                                mingpanList.get(j).setNote(result.getJSONObject(i).getString("_id"));
                                selectedIndex = j;
                                // Saves the record with its new note through updateUser on the UI
                                // thread, so the server id is stored locally.
                                postUserUpdate(mingpanList.get(j),j);

                        }
                    }
                }

                showToast("同步命盘成功");

            }else{
                showToast(this.getString(R.string.label_popup_error_data));
            }
            } finally {
                reader.close();
                httpClient.getConnectionManager().shutdown();
            }
            return;

        }else{
            busy = false;
        }

        showToast(this.getString(R.string.label_popup_error_net));
    }

    /**
     * Moves updateUser onto the UI thread so the worker threads can call it. The fragment must
     * still be attached, because getActivity is used to post the call.
     */
    public void  postUserUpdate(BirthRecord birthRecord, int idx) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUser(birthRecord, idx);
            }
        });
    }

    /**
     * Can be called from any thread because it posts to the UI thread. It uses the application
     * context, so the toast does not depend on this fragment's views.
     */
    public void showToast(String str) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity().getApplicationContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Compares the stored note (the server _id) and not the local id. It returns the first
     * matching position, or -1. Every note in the list must be non-null.
     */
    public int findIndexById(String note) {
        for (int i = 0; i < mingpanList.size(); i++) {
            if (mingpanList.get(i).getNote().equals(note)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses the window's decor view token, so the keyboard is hidden whichever view in the window
     * has focus.
     */
    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
