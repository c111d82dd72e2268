package app.ui.alarm.edit;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import almanac.BaziUtil;
import app.almanac.data.BirthRecord;
import app.bazi.star.DatabaseHelper;

import java.util.List;

public class AlarmEditViewModel extends ViewModel {

  /**
   * 保存用户,已存在相同数据时提示并返回 false
   * @param activity 上下文
   * @return boolean 保存此用户情况是否成功
   */
  public boolean addAlarm(Context activity, BirthRecord record) {
    // Each call opens a new helper on the given context.
    DatabaseHelper helper = new DatabaseHelper(activity);

    //查看重复
    if(helper.isUserExists(record)){
      BaziUtil.showToast(activity,"相同数据已经存在！");

      return false;
    }

    helper.insertUser(record);


    return true;
  }

  /**
   * Returns the records newest first, by descending id.
   */
  public static List<BirthRecord> loadAlarms(Context context) {
    DatabaseHelper helper=new DatabaseHelper(context);

    return helper.getAllUsers();
  }

  /**
   * 删除指定的用户
   * @param activity 上下文
   * @param id 这是要删除的用户id
   * @return boolean 总是返回 true
   */
  public boolean deleteAlarm(Context activity, int id) {
    DatabaseHelper helper=new DatabaseHelper(activity);
    // This returns true even when no row has that id.
    helper.deleteUser(id);
    return true;
  }

  /**
   * 更新用户信息
   * @param activity 上下文
   * @param record 要更新的用户信息
   * @return boolean 总是返回 true
   */
  public boolean updateAlarm(Context activity, BirthRecord record) {
    DatabaseHelper helper=new DatabaseHelper(activity);
    helper.updateUser(record);
    return true;
  }

}
