/*
 * Lets a user add a new authorization record or, when started with type 1 and an "info" extra,
 * edit or delete an existing one. initView picks the mode. Add mode fills in defaults and keeps
 * the end date one year after the start date. Edit mode copies the passed UserHouseInfoVO into the
 * form and locks the identity fields. checkAndSubmit validates the form, turns the radio buttons
 * into byte flags, separates new pictures from removed old ones and uploads the new ones; the
 * upload callback hands the returned paths through the shared pic list to putInfo (add) or revamp
 * (edit). Each successful request shows a toast, sets result code 2005, 2006 or 2007 for add, edit
 * or delete, and finishes the activity.
 */
package com.code.community.business.power;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.code.community.R;
import com.code.community.bean.AccreditInfoVO;
import com.code.community.bean.Commonbean.FileUploadResult;
import com.code.community.bean.SystemFile;
import com.code.community.bean.UserHouseInfoVO;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.AccountValidatorUtil;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.utils.IDCardValidate;
import com.code.community.frame.widget.CommonDialog;
import com.code.community.frame.widget.CommonToast;
import com.code.community.frame.widget.annexes.AnnexesView;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.DebugLog;
import com.lanbelio.frame.core.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PowerAddEditActivity extends BaseActivity implements TimePicker.OnTimeChangedListener
{
    /**
     * Picture picker. At save time its getFileList() decides which pictures the record should
     * have, in both modes.
     */
    @InjectView(id = R.id.annex_dealing)
    private AnnexesView annexesView;
    /**
     * Made visible only in edit mode, where it starts the save path; in that mode the commit
     * button deletes instead.
     */
    @InjectView(id = R.id.payment_records)
    private TextView payment;
    /**
     * type 1 means edit mode and any other value means add mode. myYear, month and day hold the
     * initial or last picked date, with a one-based month.
     */
    private int type, myYear, month, day;
    /**
     * Zero-padded pattern. Both pickers format through it, so the date texts sort chronologically
     * as plain strings, which the end-before-start check in checkAndSubmit relies on.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both fields bind the same view id: openAdress gets the click listener, and openAdressBook is
     * the reference disabled in edit mode.
     */
    @InjectView(id = R.id.open_adress_book)
    private ImageView openAdress;
    @InjectView(id = R.id.open_adress_book)
    private ImageView openAdressBook;
    @InjectView(id = R.id.timeBeginStr)
    private TextView timeBeginStr;
    @InjectView(id = R.id.timeEndStr)
    private TextView timeEndStr;
    @InjectView(id = R.id.timeLayout)
    private LinearLayout timeLayout;
    @InjectView(id = R.id.commit)
    private Button commit;
    @InjectView(id = R.id.power_name)
    private EditText powerName;
    @InjectView(id = R.id.radioButton)
    private RadioButton radioButton;
    @InjectView(id = R.id.radioButton2)
    private RadioButton radioButton2;
    @InjectView(id = R.id.radioButton3)
    private RadioButton radioButton3;
    @InjectView(id = R.id.radioButton4)
    private RadioButton radioButton4;
    @InjectView(id = R.id.radioButton5)
    private RadioButton radioButton5;
    @InjectView(id = R.id.radioButton6)
    private RadioButton radioButton6;
    @InjectView(id = R.id.nameId)
    private EditText nameId;
    @InjectView(id = R.id.phone_num)
    private EditText phoneEdit;
    /**
     * Captured once when the activity is constructed and never moved afterwards, so both date
     * dialogs open on that day rather than on the date currently shown.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Request body for the add call, filled field by field in putInfo.
     */
    private AccreditInfoVO model = new AccreditInfoVO();
    /**
     * Bytes sent to the server: sex, care and messge are 1 or 0 from the three radio pairs, and
     * powerType is 2, 3 or 4 from the famaliy, lessee and visitor rows.
     */
    private byte sex, care, messge, powerType;
    @InjectView(id = R.id.care_for_edittext)
    private EditText care_for_edittext;
    /**
     * Record passed as the "info" extra. It is required in edit mode, where it is changed in place
     * and posted whole as the edit body.
     */
    private UserHouseInfoVO userHouseInfoVO;
    @InjectView(id = R.id.famaliy)
    private LinearLayout famaliy;
    @InjectView(id = R.id.lessee)
    private LinearLayout lessee;
    @InjectView(id = R.id.visitor)
    private LinearLayout visitor;
    @InjectView(id = R.id.family_icon)
    private ImageView famaliyIcon;
    @InjectView(id = R.id.lessee_icon)
    private ImageView lesseeIcon;
    @InjectView(id = R.id.visitor_icon)
    private ImageView visitorIcon;
    /**
     * Pictures the record had on entry in edit mode. The view never changes this list, so removed
     * pictures can be worked out against it.
     */
    List<SystemFile> list = new ArrayList<>();
    /**
     * Holds the same SystemFile instances as list and is handed to annexesView for display.
     */
    List<SystemFile> listOldOld = new ArrayList<>();
    /**
     * Display order after an edit save: new pictures first, then kept old ones.
     */
    List<SystemFile> listShow = new ArrayList<>();
    /**
     * Old pictures still present in the view at save time.
     */
    List<SystemFile> listOldMongoPic = new ArrayList<>();
    /**
     * Pictures added during this session, i.e. any view entry whose name is not FILE_NAME.
     */
    List<SystemFile> newFileList = new ArrayList<>();
    private CommonDialog commonDialog;
    /**
     * Marker name given to pictures built from stored URLs; checkAndSubmit treats any other file
     * name as a new picture to upload.
     */
    private final String FILE_NAME = "test";
    private int year1, month1, day1;
    /**
     * Paths returned by the last upload. putInfo reads them, and in edit mode they become the
     * record's urls.
     */
    private List<String> pic = new ArrayList<>();
    private List<String> newFileListForDelete = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_detail);
        // Registers the screen with AppManager before the window is styled full screen.
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
        // Month is stored one-based because Calendar.MONTH counts from zero.
        myYear = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void setOnClickListener()
    {
        openAdress.setOnClickListener(this);
        timeBeginStr.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        commit.setOnClickListener(this);
        payment.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v)
    {
        // Dispatches the views registered in setOnClickListener; the three user type rows have
        // their own listeners set in initView.
        switch (v.getId())
        {
            case R.id.payment_records:
                checkAndSubmit();
                break;
            // Opens the system contact picker; the chosen contact comes back in onActivityResult.
            case R.id.open_adress_book:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
                break;
            case R.id.timeBeginStr:
                pickStartDate();
                break;
            case R.id.timeLayout:
                pickEndDate();
                break;
            case R.id.commit:
                // In edit mode initView relabels this button to delete, so it asks for
                // confirmation; saving in that mode goes through payment_records.
                if (type == 1)
                {
                    confirmRemove();
                }
                else
                {
                    checkAndSubmit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a confirmation dialog. Only the positive button calls remove. Both buttons dismiss the
     * dialog and drop the reference, so the next tap builds a new one.
     */
    public void confirmRemove()
    {
        commonDialog = CommonDialog.createInstance(this);
        commonDialog.show();
        commonDialog.setTitle("删除授权", null, null);
        commonDialog.setMessage("确定要删除此授权人？");
        commonDialog.setPositiveButton(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
                commonDialog = null;
                // Exceptions thrown while starting the request are printed and the screen stays
                // open.
                try
                {
                    remove();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        commonDialog.setCancelButton(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                commonDialog.dismiss();
                commonDialog = null;
            }
        });
    }

    /**
     * Posts the whole edited userHouseInfoVO as the body, so checkAndSubmit must first set its
     * fields, urls and urlsForDelete. On success it finishes with result code 2006; on failure it
     * only hides the progress indicator and the form stays.
     */
    private void revamp()
    {
        Map<String, Object> mapBody = new HashMap<>();
        // Switches the shared HttpUtil instance to a JSON content type before posting.
        HttpUtil.getInstance().setContentType("application/json;charset=utf-8");
        mapBody.put("body", userHouseInfoVO);
        NetTool.getInstance().request(String.class, "app/voip/editAccreditInfo",
                mapBody, new NetToolCallBackWithPreDeal<String>(this)
                {
                    @Override
                    public void success(ConnResult<String> result, NetTool.NetAsyncTask task)
                    {
                        CommonToast.commonToast(PowerAddEditActivity.this.getActivity(), "修改成功");
                        PowerAddEditActivity.this.cancelProgress();
                        Intent intent = new Intent();
                        setResult(2006, intent);
                        finish();
                    }

                    @Override
                    public void fail(ConnResult<String> result, NetTool.NetAsyncTask task)
                    {
                        PowerAddEditActivity.this.cancelProgress();
                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }

    /**
     * Posts only the record id under accreditId, without touching the content type. Success
     * finishes with result code 2007.
     */
    private void remove()
    {
        Map<String, Object> mapBody = new HashMap<>();
        mapBody.put("accreditId", userHouseInfoVO.getId());
        NetTool.getInstance().request(String.class, "app/voip/delAccreditInfo",
                mapBody, new NetToolCallBackWithPreDeal<String>(this)
                {
                    @Override
                    public void success(ConnResult<String> result, NetTool.NetAsyncTask task)
                    {
                        CommonToast.commonToast(PowerAddEditActivity.this.getActivity(), "已成功删除");
                        PowerAddEditActivity.this.cancelProgress();
                        Intent intent = new Intent();
                        setResult(2007, intent);
                        finish();
                    }

                    @Override
                    public void fail(ConnResult<String> result, NetTool.NetAsyncTask task)
                    {
                        PowerAddEditActivity.this.cancelProgress();
                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }

    /**
     * Opens a date dialog preset to calendar's date. On selection it stores the date in myYear,
     * month and day and writes it to timeBeginStr; in add mode that write also runs changeTime
     * through the text watcher.
     */
    public void pickStartDate()
    {
        year1 = calendar.get(Calendar.YEAR);
        month1 = calendar.get(Calendar.MONTH);
        day1 = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
            {
                myYear = year;
                month = monthOfYear + 1;
                day = dayOfMonth;
                Date date = null;
                try
                {
                    // The joined string is not zero-padded, so month 3 and day 5 give "-3-5".
                    // Parsing and formatting again turns it into "-03-05", keeping the text
                    // comparable as a string.
                    date = df.parse(myYear + "-" + month + "-" + day);
                    timeBeginStr.setText(df.format(date));
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }
        }, year1, month1, day1).show();
    }

    /**
     * Works like pickStartDate but writes timeEndStr; nothing recomputes the start date from a
     * changed end date.
     */
    public void pickEndDate()
    {
        year1 = calendar.get(Calendar.YEAR);
        month1 = calendar.get(Calendar.MONTH);
        day1 = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
            {
                myYear = year;
                month = monthOfYear + 1;
                day = dayOfMonth;
                Date date = null;
                try
                {
                    date = df.parse(myYear + "-" + month + "-" + day);
                    timeEndStr.setText(df.format(date));
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }
        }, year1, month1, day1).show();
    }

    @Override
    protected void reload()
    {

    }

    /**
     * Chooses the mode from the intent extras, then wires the three user type rows as a single
     * choice: each row shows its own icon, hides the other two and sets powerType.
     */
    @Override
    protected void initView()
    {
        // A missing extra gives 0, which means add mode.
        type = getIntent().getIntExtra("type", 0);
        userHouseInfoVO = (UserHouseInfoVO) getIntent().getSerializableExtra("info");
        if (type == 1)
        {
            showTopTitle("编辑权限");
            commit.setText("删除");
            payment.setVisibility(View.VISIBLE);
            // Seeds powerType from the record, so the stored type is saved again if no row is
            // tapped.
            powerType = userHouseInfoVO.getUserType();
            showMessage();
        }
        else
        {
            initDatas();
            showTopTitle("授权管理");
            commit.setText("保存");
        }
        showTopBack();
        // famaliy sets 2, lessee 3 and visitor 4, the same values showMessage uses to pick the
        // icon.
        famaliy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                famaliyIcon.setVisibility(View.VISIBLE);
                lesseeIcon.setVisibility(View.GONE);
                visitorIcon.setVisibility(View.GONE);
                powerType = (byte) 2;
            }
        });
        lessee.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                lesseeIcon.setVisibility(View.VISIBLE);
                famaliyIcon.setVisibility(View.GONE);
                visitorIcon.setVisibility(View.GONE);
                powerType = (byte) 3;
            }
        });
        visitor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                visitorIcon.setVisibility(View.VISIBLE);
                lesseeIcon.setVisibility(View.GONE);
                famaliyIcon.setVisibility(View.GONE);
                powerType = (byte) 4;
            }
        });
    }

    /**
     * Copies the record into the form for edit mode. Name, phone, ID number and the three radio
     * pairs are shown but disabled, so only the dates, user type and pictures can change before
     * saving.
     */
    private void showMessage()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        if (userHouseInfoVO.getUserName() != null)
        {
            powerName.setText(userHouseInfoVO.getUserName());
        }
        // Each date is formatted only when present; a null date leaves that field empty.
        if (userHouseInfoVO.getEndTime() != null)
        {
            timeEndStr.setText(df.format(userHouseInfoVO.getEndTime()));
        }
        if (userHouseInfoVO.getStartTime() != null)
        {
            timeBeginStr.setText(df.format(userHouseInfoVO.getStartTime()));
        }
        if (userHouseInfoVO.getCareDays() != null)
        {
            care_for_edittext.setText(String.valueOf(userHouseInfoVO.getCareDays()));
        }
        nameId.setText(userHouseInfoVO.getIdCard());
        phoneEdit.setText(userHouseInfoVO.getPhone());
        // Sex 0 checks radioButton2 and any other value checks radioButton, which matches the 1/0
        // mapping checkAndSubmit reads back. The push and care pairs follow the same pattern, with
        // 1 on the first button of each pair.
        if (userHouseInfoVO.getSex() == 0)
        {
            radioButton2.setChecked(true);
        }
        else
        {
            radioButton.setChecked(true);
        }
        if (userHouseInfoVO.getRealTimePush() == 1)
        {
            radioButton5.setChecked(true);
        }
        else
        {
            radioButton6.setChecked(true);
        }
        if (userHouseInfoVO.getCareDisabled() == 1)
        {
            radioButton3.setChecked(true);
        }
        else
        {
            radioButton4.setChecked(true);
        }
        if (userHouseInfoVO.getUserType() != null)
        {
            if (userHouseInfoVO.getUserType().equals((byte) 2))
            {
                famaliyIcon.setVisibility(View.VISIBLE);
                lesseeIcon.setVisibility(View.GONE);
                visitorIcon.setVisibility(View.GONE);
            }
            if (userHouseInfoVO.getUserType().equals((byte) 3))
            {
                lesseeIcon.setVisibility(View.VISIBLE);
                famaliyIcon.setVisibility(View.GONE);
                visitorIcon.setVisibility(View.GONE);
            }
            if (userHouseInfoVO.getUserType().equals((byte) 4))
            {
                visitorIcon.setVisibility(View.VISIBLE);
                lesseeIcon.setVisibility(View.GONE);
                famaliyIcon.setVisibility(View.GONE);
            }
        }
        // The picture view stays editable even though the other fields are locked.
        annexesView.setEdit(true);
        String[] urls = userHouseInfoVO.getUrls();
        if (null != urls && urls.length > 0)
        {
            // Cleared first so a repeated call does not duplicate entries.
            if (list.size()>0)
            {
                list.clear();
            }
            if (listOldOld.size()>0)
            {
                listOldOld.clear();
            }
            // Each stored URL becomes a SystemFile marked with FILE_NAME and file type 1. The same
            // object goes into list and listOldOld, so the later comparison against list finds the
            // entries the view still holds.
            for (String str : urls)
            {
                SystemFile systemFile = new SystemFile();
                systemFile.setFilePath(str);
                systemFile.setFileName(FILE_NAME);
                systemFile.setFileType(1);
                list.add(systemFile);
                listOldOld.add(systemFile);
            }
            annexesView.setFileList(listOldOld);
        }
        powerName.setEnabled(false);
        phoneEdit.setEnabled(false);
        nameId.setEnabled(false);
        openAdressBook.setEnabled(false);
        radioButton.setEnabled(false);
        radioButton2.setEnabled(false);
        radioButton3.setEnabled(false);
        radioButton4.setEnabled(false);
        radioButton5.setEnabled(false);
        radioButton6.setEnabled(false);
        care_for_edittext.setEnabled(false);
    }

    /**
     * Add mode defaults: famaliy type (2), the first button of each radio pair, a start date of
     * today and an end date one year later.
     */
    private void initDatas()
    {
        famaliyIcon.setVisibility(View.VISIBLE);
        powerType = (byte) 2;
        radioButton.setChecked(true);
        radioButton3.setChecked(true);
        radioButton5.setChecked(true);
        Date date = new Date();
        String timeString = df.format(date);
        timeBeginStr.setText(timeString);
        // The watcher is attached after the initial setText, so that write does not fire it;
        // changeTime is called directly to fill in the end date.
        timeBeginStr.addTextChangedListener(new myTextWatcher());
        changeTime();

    }

    /**
     * Only afterTextChanged acts. Every change to the start date text, including one from the
     * picker, recalculates the end date. It is registered only in add mode, so in edit mode the
     * two dates move independently.
     */
    class myTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        @Override
        public void afterTextChanged(Editable s)
        {
            changeTime();
        }
    }

    /**
     * Sets the end date to one year after the start date text. An empty or unparsable start falls
     * back to today. Calendar.add clamps the day, so a start on February 29 gives February 28 of
     * the next year.
     */
    private void changeTime()
    {
        Calendar calendar = Calendar.getInstance();
        try
        {
            if (!StringUtils.isNull(timeBeginStr.getText().toString()))
            {
                String date = timeBeginStr.getText().toString();
                calendar.setTime(df.parse(date));
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        calendar.add(Calendar.YEAR, 1);
        String timeString = df.format(calendar.getTime());
        timeEndStr.setText(timeString);
    }

    private void checkAndSubmit()
    {
        // Field checks run only in add mode, since edit mode disables those fields. Each failed
        // check shows a toast and returns before anything is sent.
        if (type != 1)
        {
            if (StringUtils.isEmpty(powerName.getText().toString()))
            {
                CommonToast.commonToast(this, "请输入姓名");
                return;
            }
            if(StringUtils.isEmpty(phoneEdit.getText().toString()))
            {
                CommonToast.commonToast(this, "请输入手机号");
                return;
            }
            if(!AccountValidatorUtil.isMobile(phoneEdit.getText().toString()))
            {
                CommonToast.commonToast(this, "手机号码格式有误！");
                return;
            }
            if (StringUtils.isEmpty(nameId.getText().toString()))
            {
                CommonToast.commonToast(this, "请输入身份证号");
                return;
            }
            if(!IDCardValidate.validate_effective(nameId.getText().toString()))
            {
                CommonToast.commonToast(this, "身份证号码格式有误！");
                return;
            }
            if (StringUtils.isEmpty(care_for_edittext.getText().toString()))
            {
                CommonToast.commonToast(this, "请输入关爱信息");
                return;
            }
            if (annexesView.getFileList().size() == 0)
            {
                CommonToast.commonToast(this, "请添加授权人照片");
                return;
            }
        }
        // The string comparison works as a date check because both texts are zero-padded
        // yyyy-MM-dd. An end in September against a start in October compares "09" with "10" and
        // is rejected; equal dates pass.
        if (timeBeginStr.getText() != null && timeEndStr != null && timeEndStr.getText().toString().compareTo(timeBeginStr.getText().toString()) < 0)
        {
            CommonToast.commonToast(this, "授权结束时间不能早于授权开始时间");
            return;
        }
        // This check is repeated here so that edit mode, which skipped the block above, also needs
        // at least one picture.
        if (annexesView.getFileList().size() == 0)
        {
            CommonToast.commonToast(this, "请添授权人照片");
            return;
        }
        // Each pair sets its byte only when one of its buttons is checked. If neither is checked,
        // the field keeps its previous value, which starts at 0.
        if (radioButton.isChecked())
        {
            sex = 1;
        }
        if (radioButton2.isChecked())
        {
            sex = 0;
        }
        if (radioButton3.isChecked())
        {
            care = 1;
        }
        if (radioButton4.isChecked())
        {
            care = 0;
        }
        if (radioButton5.isChecked())
        {
            messge = 1;
        }
        if (radioButton6.isChecked())
        {
            messge = 0;
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Edit mode writes the choices back into the passed record. If the start date fails to
        // parse, neither date is updated.
        if (type == 1)
        {
            userHouseInfoVO.setSex(sex);
            userHouseInfoVO.setRealTimePush(messge);
            userHouseInfoVO.setCareDisabled(care);
            userHouseInfoVO.setUserType(powerType);
            try
            {
                userHouseInfoVO.setStartTime(df.parse(timeBeginStr.getText().toString()));
                userHouseInfoVO.setEndTime(df.parse(timeEndStr.getText().toString()));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        if (annexesView.getFileList().size() > 0)
        {
            // Cleared because a save can be tried again after a failed request, and each pass
            // rebuilds them from the view.
            newFileList.clear();
            listOldMongoPic.clear();
            newFileListForDelete.clear();
            // Example: list holds A, B and C, and the view now shows A, C and a new picture N. The
            // split below gives newFileList [N] and listOldMongoPic [A, C].
            if (type == 1)
            {
                // Files named FILE_NAME were already on the server; the rest are new uploads
                for (int i = 0; i < annexesView.getFileList().size(); i++)
                {
                    if (!annexesView.getFileList().get(i).getFileName().equals(FILE_NAME))
                    {
                        newFileList.add(annexesView.getFileList().get(i));
                    }
                    else
                    {
                        listOldMongoPic.add(annexesView.getFileList().get(i));
                    }
                }
                // Whatever in list is no longer kept is reported for deletion. In the example
                // listRefresh ends as [B] and urlsForDelete holds B's path; remove(Object) drops
                // the first match by equals.
                List<SystemFile> listRefresh = new ArrayList<>(list);
                for (int k = 0; k < list.size(); k++)
                {
                    for (int l = 0; l < listOldMongoPic.size(); l++)
                    {
                        if (listOldMongoPic.get(l).equals(list.get(k)))
                        {
                            listRefresh.remove(list.get(k));
                        }
                    }
                }
                String[] listForDelete = new String[listRefresh.size()];
                for (int j = 0; j < listRefresh.size(); j++)
                {
                    listForDelete[j] = listRefresh.get(j).getFilePath();
                }
                userHouseInfoVO.setUrlsForDelete(listForDelete);
                // urls is cleared, so revamp sends none when there are no new pictures; with new
                // pictures the upload callback fills it.
                userHouseInfoVO.setUrls(null);
                listShow.clear();
                listShow.addAll(newFileList);
                listShow.addAll(listOldMongoPic);
                // The view is reset to the new pictures first, followed by the kept old ones.
                annexesView.setFileList(listShow);
                if (newFileList.size() > 0)
                {
                    // On success the returned paths replace pic and progress is shown. urls is
                    // then set to exactly those paths and the edit is posted. The fail override
                    // adds no handling, so the form stays as it is.
                    uploadFiles(new NetToolCallBackWithPreDeal<FileUploadResult>(PowerAddEditActivity.this)
                    {
                        @Override
                        public void success(ConnResult<FileUploadResult> result, NetTool.NetAsyncTask task)
                        {
                            DebugLog.w("uploadFiles", result.getObj().getFileList().size() + "");
                            if (pic.size() > 0)
                            {
                                pic.clear();
                            }
                            for (int i = 0; i < result.getObj().getFileList().size(); i++)
                            {
                                pic.add(result.getObj().getFileList().get(i).getFilePath());
                            }
                            PowerAddEditActivity.this.showProgress();
                            String[] url = new String[pic.size()];
                            for (int j = 0; j < pic.size(); j++)
                            {
                                url[j] = pic.get(j);
                            }
                            userHouseInfoVO.setUrls(url);
                            revamp();
                        }

                        @Override
                        public void fail(ConnResult<FileUploadResult> result, NetTool.NetAsyncTask task)
                        {

                        }
                    });
                }
                else
                {
                    revamp();
                }
            }
            else
            {
                // Add mode uploads through the view's own uploadFiles. On success the returned
                // paths fill pic, and putInfo builds the add request from them.
                annexesView.uploadFiles(new NetToolCallBackWithPreDeal<FileUploadResult>(PowerAddEditActivity.this)
                {
                    @Override
                    public void success(ConnResult<FileUploadResult> result, NetTool.NetAsyncTask task)
                    {
                        DebugLog.w("uploadFiles", result.getObj().getFileList().size() + "");
                        if (pic.size() > 0)
                        {
                            pic.clear();
                        }
                        for (int i = 0; i < result.getObj().getFileList().size(); i++)
                        {
                            pic.add(result.getObj().getFileList().get(i).getFilePath());
                        }
                        PowerAddEditActivity.this.showProgress();
                        if (type == 1)
                        {
                            String[] url = new String[pic.size()];
                            for (int j = 0; j < pic.size(); j++)
                            {
                                url[j] = pic.get(j);
                            }
                            userHouseInfoVO.setUrls(url);
                            revamp();
                        }
                        else
                        {
                            putInfo();
                        }
                    }

                    @Override
                    public void fail(ConnResult<FileUploadResult> result, NetTool.NetAsyncTask task)
                    {

                    }
                });
            }

        }
        else
        {
            if (list.size() > 0)
            {
                String[] listForDelete = new String[list.size()];
                for (int j = 0; j < list.size(); j++)
                {
                    listForDelete[j] = list.get(j).getFilePath();
                }
                userHouseInfoVO.setUrlsForDelete(listForDelete);
                userHouseInfoVO.setUrls(null);
                if (type == 1)
                {
                    revamp();
                }
                else
                {
                    putInfo();
                }
            }
            else
            {
                showProgress();
                if (type == 1)
                {
                    revamp();
                }
                else
                {
                    putInfo();
                }
            }
        }
    }

    /**
     * Sends the paths in newFileList that contain a slash to app/fileUpload in one request; paths
     * without a slash are left out. If newFileList is empty it returns without calling the
     * callback, so callers check the size first.
     */
    public void uploadFiles(NetToolCallBackWithPreDeal<FileUploadResult> netToolCallBackWithPreDeal)
    {
        if (newFileList.size() == 0)
        {
            return;
        }
        // This local list shadows the field of the same name; the field is not touched.
        List<String> list = new ArrayList<>();
        for (SystemFile systemFile : newFileList)
        {
            if (systemFile.getFilePath().contains("/"))
            {
                list.add(systemFile.getFilePath());
            }
        }
        NetTool.getInstance().request(FileUploadResult.class, "app/fileUpload",
                null, netToolCallBackWithPreDeal, null, null,
                list, HttpUtil.HsltHttpRequestMethod.POST);
    }

    /**
     * Builds the add request from the form. The dates go out as the displayed yyyy-MM-dd strings,
     * urls come from pic, and the byte flags come from checkAndSubmit, so it must run after that
     * method has set them. On success it finishes with result code 2005.
     */
    private void putInfo()
    {
        Map<String, Object> mapBody = new HashMap<>();
        // Copies the uploaded paths in order into the array the model expects.
        String[] url = new String[pic.size()];
        for (int i = 0; i < pic.size(); i++)
        {
            url[i] = pic.get(i);
        }
        HttpUtil.getInstance().setContentType("application/json;charset=utf-8");
        model.setAccreditName(powerName.getText().toString());
        model.setEndTime(timeEndStr.getText().toString());
        model.setIdCard(nameId.getText().toString());
        model.setPhone(phoneEdit.getText().toString());
        model.setSex(sex);
        model.setStartTime(timeBeginStr.getText().toString());
        model.setUrls(url);
        model.setCareDisabled(care);
        model.setRealTimePush(messge);
        // The care field must hold a decimal integer, since Integer.parseInt throws
        // NumberFormatException otherwise.
        model.setCareDays(Integer.parseInt(care_for_edittext.getText().toString()));
        model.setUserType(powerType);
        model.setUserType(powerType);
        mapBody.put("body", model);
        NetTool.getInstance().request(String.class, "app/voip/addAccreditInfo",
                mapBody, new NetToolCallBackWithPreDeal<String>(this)
                {
                    @Override
                    public void success(ConnResult<String> result, NetTool.NetAsyncTask task)
                    {
                        CommonToast.commonToast(PowerAddEditActivity.this.getActivity(), "添加成功");
                        PowerAddEditActivity.this.cancelProgress();
                        Intent intent = new Intent();
                        setResult(2005, intent);
                        finish();
                    }

                    @Override
                    public void fail(ConnResult<String> result, NetTool.NetAsyncTask task)
                    {
                        PowerAddEditActivity.this.cancelProgress();
                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }

    /**
     * Handles the contact picker result. Any OK result is treated as a contact pick, whatever the
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode)
        {
            // Fill the phone field with the number of the picked contact
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            // managedQuery ties this cursor to the activity's lifecycle, so only the second cursor
            // is closed here.
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            if (cursor == null)
            {
                return;
            }
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone numbers are stored in a separate table keyed by contact id, so a second query
            // looks them up.
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId},
                    null);
            // Each number, with spaces removed, overwrites the field, so a contact with several
            // numbers leaves the last one returned.
            while (phone.moveToNext())
            {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                usernumber = usernumber.replaceAll(" ", "");
                phoneEdit.setText(usernumber);
            }
            phone.close();
        }
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute)
    {

    }
}
