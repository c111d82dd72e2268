/*
 * Top bar for picking a date-selection category and two options, then either opening ZeriActivity
 * or asking the hosting ZeriActivity to apply them. The constructor inflates the layout and fills
 * cardList, then initViews builds one radio button per entry and wires the switches and the jump
 * button. Clicking a radio button stores its picker text in type, and the jump button stops while
 * type is empty. Selections and option changes set choiceIsChanged to true; only
 * setChoiceIsChanged sets it back.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.Toast;

import com.vallezo.fate.R;
import com.vallezo.fate.ZeriActivity;

import app.almanac.model.LabelItem;
import app.bazi.star.Logger;
import app.bazi.zeri.ZeriDayCalculator;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

public class BaziZeriView extends LinearLayout {
    /**
     * Host activity, set through setFather; while it is null, the jump button does nothing inside
     * ZeriActivity.
     */
    public ZeriActivity father;
    public Context viewContext;
    public OptionsPickerView presenter;

    /**
     * Empty until a radio button is clicked or setType is called; validateType treats the empty
     * string as no choice.
     */
    public String type = "";
    public Button typeButton;
    public ImageButton jumpButton;
    public boolean noHalf = false;
    /**
     * Starts true, so getChoiceIsChanged reports a change until a caller clears it.
     */
    public boolean choiceIsChanged = true;

    public Switch noHalfSwitch;
    public Switch chuantongSwitch;

    public ArrayList<LabelItem> cardList = new ArrayList<>();

    /**
     * Fills the list that populateRadioButtons reads, so it must run before initViews. Buttons
     * appear in this order, not in the order of the numbers passed to LabelItem, and two entries
     * share the number 1.
     */
    private void getCardData() {
        cardList.add(new LabelItem(0, ZeriDayCalculator.CAT_CAREER));
        cardList.add(new LabelItem(1, ZeriDayCalculator.CAT_WEALTH));
        cardList.add(new LabelItem(2, ZeriDayCalculator.CAT_MARRIAGE));
        cardList.add(new LabelItem(3, ZeriDayCalculator.CAT_BLESSING));
        cardList.add(new LabelItem(4, ZeriDayCalculator.CAT_STUDY_MAIN));
        cardList.add(new LabelItem(6, ZeriDayCalculator.CAT_HEALTH));
        cardList.add(new LabelItem(7, ZeriDayCalculator.CAT_COOPERATION));
        cardList.add(new LabelItem(8, ZeriDayCalculator.CAT_FRIENDS));
        cardList.add(new LabelItem(1, ZeriDayCalculator.CAT_BUSINESS));
        cardList.add(new LabelItem(5, ZeriDayCalculator.CAT_STUDY_SIDE));
    }

    public FlowRadioGroup typeGroup;

    public boolean getNoHalf() { return this.noHalf; }


    public String getType() { return this.type; }

    /**
     * Adds one wrap-content radio button per cardList entry, labelled with getText, while a click
     * stores getPickerViewText as the type; an empty cardList leaves the group empty.
     */
    public final void populateRadioButtons() {
        for (int i = 0; i < cardList.size(); i++) {
            RadioButton rb = new RadioButton(getContext());
            final RadioGroup.LayoutParams viewParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            rb.setText(cardList.get(i).getText());
            rb.setTextSize(12);
            // Each listener needs its own copy of the loop position, hence the final local.
            final int index = i;
            rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String currentType = cardList.get(index).getPickerViewText();
                    // typeButton is assigned later in initViews, but this runs only on a click, by
                    // which time it is set.
                    typeButton.setText(currentType);
                    BaziZeriView.this.type = currentType;
                    choiceIsChanged = true;
                }
            });
            typeGroup.setGravity(Gravity.CENTER);
            typeGroup.addView(rb, viewParams);
        }
    }

    public void initViews() {
        typeGroup = (FlowRadioGroup) findViewById(R.id.zeri_type);
        populateRadioButtons();

        noHalfSwitch = (Switch) findViewById(R.id.no_half_day);
        noHalfSwitch.setVisibility(GONE);
        // Set before the listener is attached, so the initial value neither calls setNoHalf nor
        // marks a change.
        noHalfSwitch.setChecked(getNoHalf());
        AssetManager am = getContext().getAssets();
        noHalfSwitch = (Switch) findViewById(R.id.no_half_day);
        noHalfSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // setNoHalf calls setChecked with the value the switch already has, which
                    // CompoundButton ignores, so this does not recurse.
                    setNoHalf(true);
                } else {
                    setNoHalf(false);
                }
                choiceIsChanged = true;
            }
        });



        chuantongSwitch = (Switch) findViewById(R.id.chuantong_switch);
        chuantongSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The class-name check marks a change only when the view sits inside ZeriActivity;
                // elsewhere the switch is read only when the jump button builds its intent.
                if (viewContext.getClass().getName().equals("com.vallezo.fate.ZeriActivity")) {
                    if (isChecked) {
                        Logger.logVerbose("传统择日", "开");
                    } else {
                        Logger.logVerbose("传统择日", "关");
                    }
                    choiceIsChanged = true;
                }
            }
        });

        typeButton = (Button) findViewById(R.id.zeri_selconf);
        typeButton.setVisibility(GONE);
        if (!type.equals("")) {
            typeButton.setText(type);
        }
        typeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.show();
            }
        });
        jumpButton = (ImageButton) findViewById(R.id.zeri_jump);
        jumpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateType()) return;
                // Outside ZeriActivity open it; inside it, refresh the results in place
                if (!viewContext.getClass().getName().equals("com.vallezo.fate.ZeriActivity")) {
                    Intent intent = new Intent();
                    intent.setClass(viewContext, ZeriActivity.class);
                    Logger.logVerbose("择日类型：aaaaa", getType());
                    intent.putExtra("choose_type", getType());
                    intent.putExtra("no_half", noHalfSwitch.isChecked());
                    intent.putExtra("has_heidao", chuantongSwitch.isChecked());
                    viewContext.startActivity(intent);
                } else {
                    // Passes the same three values straight to the host instead of starting
                    // another activity.
                    if (father != null) {
                        father.applyOptions(getType(), noHalfSwitch.isChecked(), chuantongSwitch.isChecked());
                    }
                }
            }
        });
    }

    /**
     * Checks every child whose label equals type; if none matches, for example when type is empty,
     * nothing is checked here. Assumes every child of typeGroup is a RadioButton.
     */
    public final void selectCurrentType() {
        for (int i = 0; i < typeGroup.getChildCount(); i ++) {
            final RadioButton radioBtn = (RadioButton) typeGroup.getChildAt(i);
            if (radioBtn.getText().equals(type)) {
                radioBtn.setChecked(true);
            }
        }
    }

    public boolean getChoiceIsChanged() { return this.choiceIsChanged; }

    /**
     * Shows a short toast and returns false for an empty type; any non-empty string passes without
     * being checked against cardList.
     */
    public final boolean validateType() {
        if (this.type.equals("")) {
            Toast.makeText(viewContext, "请选择类型", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public void setChoiceIsChanged(boolean isChanged) { choiceIsChanged = isChanged;}

    /**
     * If the value changes, the switch listener runs, which inside ZeriActivity also sets
     * choiceIsChanged.
     */
    public void setChuantong(boolean b) {
        chuantongSwitch.setChecked(b);
    }

    public void setFather(ZeriActivity father) { this.father = father; }

    public void setNoHalf(Boolean noHalf) {
        this.noHalf = noHalf;
        noHalfSwitch.setChecked(noHalf);
    }

    /**
     * Updates only the field and the radio checks; unlike a click, it leaves typeButton's text and
     * choiceIsChanged as they are.
     */
    public void setType(String type) {
        this.type = type;
        selectCurrentType();
    }


    public BaziZeriView (Context context) {
        super(context);
    }

    // 用来加载view-- 定义好的xml文件
    // attrs is the set of attributes presented in the xml file.
    public BaziZeriView (Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_zeri_top, this);
        // Stored before initViews so the listeners can use it; they read it only when clicked or
        // toggled.
        viewContext = context;

        // getCardData must come before initViews, whose populateRadioButtons iterates cardList.
        getCardData();
        initViews();
    }

}
