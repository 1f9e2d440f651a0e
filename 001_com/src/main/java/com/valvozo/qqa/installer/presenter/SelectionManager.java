/*
 * Tracks selected departments in an organisation picker that shows departments and no contacts.
 * Selections live in a map keyed by department id, and every change synchronizes on that map.
 * Checking records the department and calls selectValue; unchecking, or removing a chosen value,
 * deletes it and calls removeCache. Preset ids from a comma-separated string are applied as each
 * matching department loads, and in single-select mode a new check first clears earlier
 * selections.
 */
package com.valvozo.qqa.installer.presenter;

import android.text.TextUtils;

import com.valvozo.qqa.installer.adapter.AdapterItem;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.adapter.DepartmentTabAdapter;
import com.valvozo.qqa.installer.adapter.OrgChoseAdapter;
import com.valvozo.qqa.installer.fragment.AbsOrgFragment;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.model.OrgChoseValue;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SelectionManager extends SelectablePresenter {

  private final Map<String, Department> selectedDepartments = new ConcurrentHashMap<>();
  /**
   * Null when no preset ids were given. Each id is both key and value and is removed once applied,
   * so each preset takes effect at most once.
   */
  private Map<String, String> presetIds;

  private final boolean singleSelect;

  /**
   * @param fragment          Fragment实例或其子类
   * @param currentDepartment 目前所在的部门Id
   * @param selectedOrgIds    逗号分隔的预选部门Id
   */
  public SelectionManager(AbsOrgFragment fragment, String companyId, String currentDepartment,
      ContactsAdapter contactsAdapter, DepartmentTabAdapter tabAdapter,
      OrgChoseAdapter orgChoseAdapter, String selectedOrgIds, boolean singleSelect) {
    super(fragment, companyId, currentDepartment, contactsAdapter, tabAdapter, orgChoseAdapter);
    this.singleSelect = singleSelect;
    if (!TextUtils.isEmpty(selectedOrgIds)) {
      presetIds = new ConcurrentHashMap<>();
      // Example: "a,,b" splits into "a", "", "b". The empty part is skipped, leaving presets a and
      // b.
      String[] split = selectedOrgIds.split(",");
      for (String depId : split) {
        if (!TextUtils.isEmpty(depId)) {
          presetIds.put(depId, depId);
        }
      }
    }
  }

  @Override
  public void onContactChecked(Contacts contacts, boolean isChecked) {
    // do nothing
  }

  @Override
  public void onValueChecked(OrgChoseValue value) {
    synchronized (selectedDepartments) {
      // An id that is not currently selected leaves everything unchanged.
      Department removed = selectedDepartments.remove(value.getId());
      if (removed != null) {
        removeCache(removed.getId());
        removed.setChecked(false);
      }
    }
  }

  @Override
  protected List<Contacts> loadContacts(String departmentId) {
    // 暂时不需要展示联系人
    return null;
  }

  @Override
  protected int countContacts(Department department) {
    return 0;
  }

  /**
   * @param department 选中的部门
   * @param isChecked  是否勾选
   */
  @Override
  public final void onDepartmentChecked(Department department, boolean isChecked) {
    synchronized (selectedDepartments) {
      if (isChecked) {
        // clearAll returns immediately in multi-select mode, so there a check only adds to the
        // map.
        clearAll();
        selectedDepartments.put(department.getId(), department);
        selectValue(department);
      } else {
        selectedDepartments.remove(department.getId());
        removeCache(department.getId());
      }
    }
  }

  private void clearAll() {
    if (!singleSelect) {
      return;
    }
    synchronized (selectedDepartments) {
      Iterator<Map.Entry<String, Department>> iterator =
          selectedDepartments.entrySet().iterator();
      while (iterator.hasNext()) {
        Department department = iterator.next().getValue();
        if (department != null) {
          department.setChecked(false);
          removeCache(department.getId());
          iterator.remove();
        }
      }
    }
  }

  @Override
  protected void onDepartmentLoaded(Department department) {
    synchronized (selectedDepartments) {
      // A reloaded department replaces the old object under the same id and is marked checked,
      // without calling selectValue again.
      if (selectedDepartments.remove(department.getId()) != null) {
        // 重载之后被移除，代表还是选中状态, 再设置一次
        department.setChecked(true);
        selectedDepartments.put(department.getId(), department);
      }
      // The preset id is dropped after first use, so later reloads keep only the normal selection
      // state.
      if (presetIds != null && presetIds.containsKey(department.getId())) {
        department.setChecked(true);
        selectedDepartments.put(department.getId(), department);
        selectValue(department);
        presetIds.remove(department.getId());
      }
    }
  }

  @Override
  protected void onBeforeItems(List<AdapterItem> result) {
    // The list starts with an item for the current department, followed by a parent item with an
    // empty label.
    result.add(createDepartmentItem(getCurrentDepartment()));
    result.add(ContactsAdapter.createParentItem(""));
  }
}
