/*
 * Connects this module's layouts to their generated binding classes through three static tables.
 * getDataBinder turns an R.layout id into a local index from 1 to 33 via
 * INTERNAL_LAYOUT_ID_LOOKUP. Its switch then checks the root view's tag against the one
 * "layout/<name>_0" string allowed for that index and constructs the matching binding. getLayoutId
 * runs the other way, from such a tag to an R.layout id via InnerLayoutIdLookup, and
 * convertBrIdToString turns a numeric property id into its name via InnerBrLookup. The tables hold
 * the same 33 layouts, and a layout missing from the index table or the switch makes getDataBinder
 * return null for it.
 */
package android.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.valvozo.qqa.installer.binding.ActivityAddDepartmentBinding;
import com.valvozo.qqa.installer.binding.ViewItemContactsBinding;
import com.valvozo.qqa.installer.binding.ViewItemDepartment2Binding;
import com.valvozo.qqa.installer.binding.ViewItemDepartmentBinding;
import com.valvozo.qqa.installer.binding.ViewItemDepartmentTabBinding;
import com.valvozo.qqa.installer.binding.ViewItemGroupBinding;
import com.valvozo.qqa.installer.binding.ViewItemIconNameBinding;
import com.valvozo.qqa.installer.binding.ViewItemMapSearchBinding;
import com.valvozo.qqa.installer.binding.ActivityCustomerChooseBinding;
import com.valvozo.qqa.installer.binding.ActivityDepartmentSetBinding;
import com.valvozo.qqa.installer.binding.ActivityGroupChatBinding;
import com.valvozo.qqa.installer.binding.SearchListBinding;
import com.valvozo.qqa.installer.binding.SearchToolbarBinding;
import com.valvozo.qqa.installer.binding.NoDataListBinding;
import com.valvozo.qqa.installer.binding.DefenseItemBinding;
import com.valvozo.qqa.installer.binding.TextPairBinding;
import com.valvozo.qqa.installer.binding.MainTabBinding;
import com.valvozo.qqa.installer.binding.AfLoginBinding;
import com.valvozo.qqa.installer.binding.NoDataRefreshBinding;
import com.valvozo.qqa.installer.binding.EquipmentItemBinding;
import com.valvozo.qqa.installer.binding.AfItemEquipmentViewSimpleBinding;
import com.valvozo.qqa.installer.binding.AfItemEquipmentViewSimpleTextBinding;
import com.valvozo.qqa.installer.binding.AfItemFunctionViewBinding;
import com.valvozo.qqa.installer.binding.AfItemRecyclerViewBinding;
import com.valvozo.qqa.installer.binding.FragmentChoseOrgBinding;
import com.valvozo.qqa.installer.binding.FragmentContactsBinding;
import com.valvozo.qqa.installer.binding.FragmentOrgBinding;
import com.valvozo.qqa.installer.binding.FragmentShareOrgBinding;
import com.valvozo.qqa.installer.binding.ViewItemChoseTabBinding;
import com.valvozo.qqa.installer.binding.ViewItemCompany2Binding;
import com.valvozo.qqa.installer.binding.ViewItemCompanyBinding;
import com.valvozo.qqa.installer.binding.ViewItemCompanyTopClickBinding;
import com.valvozo.qqa.installer.binding.ViewItemContacts2Binding;

import java.util.HashMap;

/**
 * Holds no instance fields; every instance reads the same static tables, so creating several
 * mappers changes nothing.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * The result depends on two checks in order. First, the layout id must be known to this mapper,
   * or null comes back. Then the view's tag must equal the expected string, or an exception is
   * thrown instead of returning null. A view with no tag fails with RuntimeException, and a wrong
   * tag fails with IllegalArgumentException naming the received value.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an R.layout id this mapper does not list
    // fails the > 0 test and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views from layouts this mapper does not
      // list are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before the switch, so an untagged view of a known layout fails with this message
        // rather than the per-layout IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls "expected".equals(tag) with the literal first, so a tag of any type is
      // compared without a cast, and a non-String or differently spelled tag simply fails
      // equality. Example: R.layout.fragment_org maps to 14, case LAYOUT_FRAGMENTORG accepts only
      // "layout/fragment_org_0", and a view tagged "layout/fragment_org_1" throws.
      switch(localizedLayoutId) {
        // The constructed class is fixed by each case, not derived from the layout name. Here
        // af_activity_equipment_ctrl_info yields NoDataListBinding, and the next six cases
        // likewise pair af_ layouts with differently named classes, up to EquipmentItemBinding.
        // Renaming a layout or a binding class means editing the tag string, the exception text
        // and the constructor call together.
        case  LAYOUT_AFACTIVITYEQUIPMENTCTRLINFO: {
          if ("layout/af_activity_equipment_ctrl_info_0".equals(tag)) {
            return new NoDataListBinding(component, view);
          }
          // The message embeds the received tag, so a log shows which tag actually reached this
          // binder for that layout.
          throw new IllegalArgumentException("The tag for af_activity_equipment_ctrl_info is invalid. Received: " + tag);
        }
        case  LAYOUT_AFACTIVITYEQUIPMENTOPT: {
          if ("layout/af_activity_equipment_opt_0".equals(tag)) {
            return new DefenseItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for af_activity_equipment_opt is invalid. Received: " + tag);
        }
        case  LAYOUT_AFEQUIPMENTCTRLINFOITEM: {
          if ("layout/af_equipment_ctrl_info_item_0".equals(tag)) {
            return new TextPairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for af_equipment_ctrl_info_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AFFRAGMENTANFANG: {
          if ("layout/af_fragment_an_fang_0".equals(tag)) {
            return new MainTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for af_fragment_an_fang is invalid. Received: " + tag);
        }
        case  LAYOUT_AFFRAGMENTEQUIPMENT: {
          if ("layout/af_fragment_equipment_0".equals(tag)) {
            return new AfLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for af_fragment_equipment is invalid. Received: " + tag);
        }
        case  LAYOUT_AFFRAGMENTMESSAGEALARM: {
          if ("layout/af_fragment_message_alarm_0".equals(tag)) {
            return new NoDataRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for af_fragment_message_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_AFITEMEQUIPMENTVIEW: {
          if ("layout/af_item_equipment_view_0".equals(tag)) {
            return new EquipmentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for af_item_equipment_view is invalid. Received: " + tag);
        }
        // af_item_equipment_view, _simple and _simple_text have indices 7, 8 and 9 and three
        // distinct tags. Because the comparison is exact, a tag ending in _simple_0 is rejected by
        // the _simple_text case and the reverse, so no prefix match can route one layout to
        // another's binding.
        case  LAYOUT_AFITEMEQUIPMENTVIEWSIMPLE: {
          if ("layout/af_item_equipment_view_simple_0".equals(tag)) {
            return new AfItemEquipmentViewSimpleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for af_item_equipment_view_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_AFITEMEQUIPMENTVIEWSIMPLETEXT: {
          if ("layout/af_item_equipment_view_simple_text_0".equals(tag)) {
            return new AfItemEquipmentViewSimpleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for af_item_equipment_view_simple_text is invalid. Received: " + tag);
        }
        case  LAYOUT_AFITEMFUNCTIONVIEW: {
          if ("layout/af_item_function_view_0".equals(tag)) {
            return new AfItemFunctionViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for af_item_function_view is invalid. Received: " + tag);
        }
        case  LAYOUT_AFITEMRECYCLERVIEW: {
          if ("layout/af_item_recycler_view_0".equals(tag)) {
            return new AfItemRecyclerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for af_item_recycler_view is invalid. Received: " + tag);
        }
        // From here to index 27 the binding class names follow the layout names, so each case's
        // tag, message and class share one name.
        case  LAYOUT_FRAGMENTCHOSEORG: {
          if ("layout/fragment_chose_org_0".equals(tag)) {
            return new FragmentChoseOrgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chose_org is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTS: {
          if ("layout/fragment_contacts_0".equals(tag)) {
            return new FragmentContactsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORG: {
          if ("layout/fragment_org_0".equals(tag)) {
            return new FragmentOrgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_org is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREORG: {
          if ("layout/fragment_share_org_0".equals(tag)) {
            return new FragmentShareOrgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_org is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCHOSETAB: {
          if ("layout/view_item_chose_tab_0".equals(tag)) {
            return new ViewItemChoseTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_chose_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCOMPANY: {
          if ("layout/view_item_company_0".equals(tag)) {
            return new ViewItemCompanyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_company is invalid. Received: " + tag);
        }
        // view_item_company2 is a separate layout with its own index 18 and tag, not a variant of
        // view_item_company. The digit is part of the name, so its tag is view_item_company2_0
        // rather than view_item_company with a different suffix number.
        case  LAYOUT_VIEWITEMCOMPANY2: {
          if ("layout/view_item_company2_0".equals(tag)) {
            return new ViewItemCompany2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_company2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCOMPANYTOPCLICK: {
          if ("layout/view_item_company_top_click_0".equals(tag)) {
            return new ViewItemCompanyTopClickBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_company_top_click is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCONTACTS: {
          if ("layout/view_item_contacts_0".equals(tag)) {
            return new ViewItemContactsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_contacts is invalid. Received: " + tag);
        }
        // Same pattern as company2: contacts2 (21) and department2 (23) are separate layouts, and
        // the trailing _0 in each tag follows the full name including the digit.
        case  LAYOUT_VIEWITEMCONTACTS2: {
          if ("layout/view_item_contacts2_0".equals(tag)) {
            return new ViewItemContacts2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_contacts2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMDEPARTMENT: {
          if ("layout/view_item_department_0".equals(tag)) {
            return new ViewItemDepartmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_department is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMDEPARTMENT2: {
          if ("layout/view_item_department2_0".equals(tag)) {
            return new ViewItemDepartment2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_department2 is invalid. Received: " + tag);
        }
        // view_item_department_tab (24) is distinct from view_item_department (22); exact
        // comparison keeps the tab layout's tag from being taken for the plain one.
        case  LAYOUT_VIEWITEMDEPARTMENTTAB: {
          if ("layout/view_item_department_tab_0".equals(tag)) {
            return new ViewItemDepartmentTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_department_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMGROUP: {
          if ("layout/view_item_group_0".equals(tag)) {
            return new ViewItemGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_group is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMICONNAME: {
          if ("layout/view_item_icon_name_0".equals(tag)) {
            return new ViewItemIconNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_icon_name is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMMAPSEARCH: {
          if ("layout/view_item_map_search_0".equals(tag)) {
            return new ViewItemMapSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_map_search is invalid. Received: " + tag);
        }
        // Indices 28 to 33 come after all view_item_ entries rather than in alphabetical order.
        // The switch only needs each index to be unique and to equal the value stored in
        // INTERNAL_LAYOUT_ID_LOOKUP.
        case  LAYOUT_ACTIVITYADDDEPARTMENT: {
          if ("layout/activity_add_department_0".equals(tag)) {
            return new ActivityAddDepartmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_department is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMERCHOOSE: {
          if ("layout/activity_customer_choose_0".equals(tag)) {
            return new ActivityCustomerChooseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEPARTMENTSET: {
          if ("layout/activity_department_set_0".equals(tag)) {
            return new ActivityDepartmentSetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_department_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPCHAT: {
          if ("layout/activity_group_chat_0".equals(tag)) {
            return new ActivityGroupChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_chat is invalid. Received: " + tag);
        }
        // As with the af_ cases, the class built here does not follow the layout name:
        // activity_map_search yields SearchListBinding, and the next case gives
        // activity_search_org a SearchToolbarBinding.
        case  LAYOUT_ACTIVITYMAPSEARCH: {
          if ("layout/activity_map_search_0".equals(tag)) {
            return new SearchListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_map_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHORG: {
          if ("layout/activity_search_org_0".equals(tag)) {
            return new SearchToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_org is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown, because each of the 33 indices has a case that
    // either returns a binding or throws.
    return null;
  }

  /**
   * The overload for a layout whose root is several views returns null for every layoutId, so this
   * mapper never produces a multi-root binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Maps a tag string such as "layout/fragment_org_0" back to its R.layout id, returning 0 when
   * the tag is null or not listed.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // get yields a null Integer for an unlisted tag; returning that directly would auto-unbox it
    // and throw NullPointerException, hence the explicit 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a numeric id, or null for any id outside 0 to 43, since
   * SparseArray.get gives null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A nested holder, so its static table is built on the first use of convertBrIdToString rather
   * than when the mapper class loads.
   */
  private static class InnerBrLookup {
    /**
     * The constructor argument is only an initial capacity; SparseArray grows as needed, so all 44
     * puts below are kept.
     */
    static SparseArray<String> sKeys = new SparseArray<String>(38);

    static {
      // Id 0, _all, is the data-binding entry that stands for every property at once. Ids 1 to 43
      // are property names in sorted order, one id per name.
      sKeys.put(0, "_all");
      sKeys.put(1, "activated");
      sKeys.put(2, "active");
      sKeys.put(3, "adapter");
      sKeys.put(4, "background");
      sKeys.put(5, "canCheckDepartment");
      sKeys.put(6, "canCheckStaff");
      sKeys.put(7, "checkFounder");
      sKeys.put(8, "checked");
      sKeys.put(9, "choseDepartment");
      sKeys.put(10, "click");
      sKeys.put(11, "companyName");
      sKeys.put(12, "count");
      sKeys.put(13, "count2");
      sKeys.put(14, "date");
      sKeys.put(15, "day");
      sKeys.put(16, "enable");
      sKeys.put(17, "enabled");
      sKeys.put(18, "expand");
      sKeys.put(19, "face");
      sKeys.put(20, "founderOrLogin");
      sKeys.put(21, "hasChild");
      sKeys.put(22, "icon");
      sKeys.put(23, "includeChild");
      sKeys.put(24, "isTalked");
      sKeys.put(25, "item");
      sKeys.put(26, "itemFounderOrLogin");
      sKeys.put(27, "line");
      sKeys.put(28, "listener");
      sKeys.put(29, "login");
      sKeys.put(30, "mark");
      sKeys.put(31, "moreFunction");
      sKeys.put(32, "msg");
      sKeys.put(33, "name");
      sKeys.put(34, "parentName");
      sKeys.put(35, "phone");
      sKeys.put(36, "pid");
      sKeys.put(37, "point");
      sKeys.put(38, "position");
      sKeys.put(39, "self");
      sKeys.put(40, "state");
      sKeys.put(41, "text");
      sKeys.put(42, "title");
      // urls holds the highest id, 43; a caller passing a larger id gets null from
      // convertBrIdToString.
      sKeys.put(43, "urls");
    }
  }

  /**
   * Also a lazily built holder, used only by getLayoutId. It lists the same 33 tags that
   * getDataBinder's switch accepts, so a tag resolved here names a layout that switch can bind.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 46 for 33 entries keeps the map under its load factor, so filling it
     * does not trigger a resize.
     */
    static HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Put order does not matter because HashMap keeps no order. What matters is that each key
      // matches its case string character for character, including the _0 suffix.
      sKeys.put("layout/view_item_company_top_click_0", com.valvozo.qqa.customer.R.layout.view_item_company_top_click);
      sKeys.put("layout/view_item_contacts_0", com.valvozo.qqa.customer.R.layout.view_item_contacts);
      sKeys.put("layout/activity_department_set_0", com.valvozo.qqa.customer.R.layout.activity_department_set);
      sKeys.put("layout/view_item_department_tab_0", com.valvozo.qqa.customer.R.layout.view_item_department_tab);
      sKeys.put("layout/activity_map_search_0", com.valvozo.qqa.customer.R.layout.activity_map_search);
      sKeys.put("layout/af_item_recycler_view_0", com.valvozo.qqa.customer.R.layout.af_item_recycler_view);
      sKeys.put("layout/activity_group_chat_0", com.valvozo.qqa.customer.R.layout.activity_group_chat);
      sKeys.put("layout/af_item_equipment_view_simple_0", com.valvozo.qqa.customer.R.layout.af_item_equipment_view_simple);
      sKeys.put("layout/view_item_company_0", com.valvozo.qqa.customer.R.layout.view_item_company);
      sKeys.put("layout/activity_customer_choose_0", com.valvozo.qqa.customer.R.layout.activity_customer_choose);
      sKeys.put("layout/view_item_icon_name_0", com.valvozo.qqa.customer.R.layout.view_item_icon_name);
      // Example: getLayoutId("layout/fragment_org_0") returns R.layout.fragment_org. Passing that
      // id to getDataBinder gives index 14 and, with the same tag on the view, a
      // FragmentOrgBinding.
      sKeys.put("layout/fragment_org_0", com.valvozo.qqa.customer.R.layout.fragment_org);
      sKeys.put("layout/activity_search_org_0", com.valvozo.qqa.customer.R.layout.activity_search_org);
      sKeys.put("layout/af_item_equipment_view_simple_text_0", com.valvozo.qqa.customer.R.layout.af_item_equipment_view_simple_text);
      sKeys.put("layout/view_item_group_0", com.valvozo.qqa.customer.R.layout.view_item_group);
      sKeys.put("layout/view_item_contacts2_0", com.valvozo.qqa.customer.R.layout.view_item_contacts2);
      sKeys.put("layout/af_fragment_an_fang_0", com.valvozo.qqa.customer.R.layout.af_fragment_an_fang);
      sKeys.put("layout/view_item_department_0", com.valvozo.qqa.customer.R.layout.view_item_department);
      sKeys.put("layout/view_item_map_search_0", com.valvozo.qqa.customer.R.layout.view_item_map_search);
      sKeys.put("layout/af_fragment_equipment_0", com.valvozo.qqa.customer.R.layout.af_fragment_equipment);
      sKeys.put("layout/af_fragment_message_alarm_0", com.valvozo.qqa.customer.R.layout.af_fragment_message_alarm);
      sKeys.put("layout/fragment_share_org_0", com.valvozo.qqa.customer.R.layout.fragment_share_org);
      sKeys.put("layout/af_activity_equipment_opt_0", com.valvozo.qqa.customer.R.layout.af_activity_equipment_opt);
      sKeys.put("layout/activity_add_department_0", com.valvozo.qqa.customer.R.layout.activity_add_department);
      sKeys.put("layout/af_item_equipment_view_0", com.valvozo.qqa.customer.R.layout.af_item_equipment_view);
      sKeys.put("layout/af_activity_equipment_ctrl_info_0", com.valvozo.qqa.customer.R.layout.af_activity_equipment_ctrl_info);
      sKeys.put("layout/fragment_contacts_0", com.valvozo.qqa.customer.R.layout.fragment_contacts);
      sKeys.put("layout/view_item_chose_tab_0", com.valvozo.qqa.customer.R.layout.view_item_chose_tab);
      sKeys.put("layout/view_item_company2_0", com.valvozo.qqa.customer.R.layout.view_item_company2);
      sKeys.put("layout/af_item_function_view_0", com.valvozo.qqa.customer.R.layout.af_item_function_view);
      sKeys.put("layout/af_equipment_ctrl_info_item_0", com.valvozo.qqa.customer.R.layout.af_equipment_ctrl_info_item);
      sKeys.put("layout/fragment_chose_org_0", com.valvozo.qqa.customer.R.layout.fragment_chose_org);
      // Last of the 33 entries. A new layout needs a key here in addition to its index constant,
      // its put in the table below and its switch case.
      sKeys.put("layout/view_item_department2_0", com.valvozo.qqa.customer.R.layout.view_item_department2);
    }
  }

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats any value not above 0 as unknown. An index of 0 would make that layout
   * unbindable.
   */
  private static final int LAYOUT_AFACTIVITYEQUIPMENTCTRLINFO = 1;

  private static final int LAYOUT_AFACTIVITYEQUIPMENTOPT = 2;

  private static final int LAYOUT_AFEQUIPMENTCTRLINFOITEM = 3;

  private static final int LAYOUT_AFFRAGMENTANFANG = 4;

  private static final int LAYOUT_AFFRAGMENTEQUIPMENT = 5;

  private static final int LAYOUT_AFFRAGMENTMESSAGEALARM = 6;

  private static final int LAYOUT_AFITEMEQUIPMENTVIEW = 7;

  private static final int LAYOUT_AFITEMEQUIPMENTVIEWSIMPLE = 8;

  private static final int LAYOUT_AFITEMEQUIPMENTVIEWSIMPLETEXT = 9;

  private static final int LAYOUT_AFITEMFUNCTIONVIEW = 10;

  private static final int LAYOUT_AFITEMRECYCLERVIEW = 11;

  /**
   * Indices run in blocks: af_ layouts 1 to 11, fragment_ layouts 12 to 15, view_item_ layouts 16
   * to 27 and activity_ layouts 28 to 33.
   */
  private static final int LAYOUT_FRAGMENTCHOSEORG = 12;

  private static final int LAYOUT_FRAGMENTCONTACTS = 13;

  private static final int LAYOUT_FRAGMENTORG = 14;

  private static final int LAYOUT_FRAGMENTSHAREORG = 15;

  private static final int LAYOUT_VIEWITEMCHOSETAB = 16;

  private static final int LAYOUT_VIEWITEMCOMPANY = 17;

  private static final int LAYOUT_VIEWITEMCOMPANY2 = 18;

  private static final int LAYOUT_VIEWITEMCOMPANYTOPCLICK = 19;

  private static final int LAYOUT_VIEWITEMCONTACTS = 20;

  private static final int LAYOUT_VIEWITEMCONTACTS2 = 21;

  private static final int LAYOUT_VIEWITEMDEPARTMENT = 22;

  private static final int LAYOUT_VIEWITEMDEPARTMENT2 = 23;

  private static final int LAYOUT_VIEWITEMDEPARTMENTTAB = 24;

  private static final int LAYOUT_VIEWITEMGROUP = 25;

  private static final int LAYOUT_VIEWITEMICONNAME = 26;

  private static final int LAYOUT_VIEWITEMMAPSEARCH = 27;

  private static final int LAYOUT_ACTIVITYADDDEPARTMENT = 28;

  private static final int LAYOUT_ACTIVITYCUSTOMERCHOOSE = 29;

  private static final int LAYOUT_ACTIVITYDEPARTMENTSET = 30;

  private static final int LAYOUT_ACTIVITYGROUPCHAT = 31;

  private static final int LAYOUT_ACTIVITYMAPSEARCH = 32;

  /**
   * 33 is the highest index; the INTERNAL_LAYOUT_ID_LOOKUP table below gets exactly 33 entries,
   * one per constant.
   */
  private static final int LAYOUT_ACTIVITYSEARCHORG = 33;

  // maps R.layout ids to the local indices used by getDataBinder
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Filled in the class's static initializer, so the table is complete before any instance can
    // call getDataBinder. Each R.layout id is put once, so no later put replaces an earlier index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.af_activity_equipment_ctrl_info, LAYOUT_AFACTIVITYEQUIPMENTCTRLINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.af_activity_equipment_opt, LAYOUT_AFACTIVITYEQUIPMENTOPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.af_equipment_ctrl_info_item, LAYOUT_AFEQUIPMENTCTRLINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.af_fragment_an_fang, LAYOUT_AFFRAGMENTANFANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.af_fragment_equipment, LAYOUT_AFFRAGMENTEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.af_fragment_message_alarm, LAYOUT_AFFRAGMENTMESSAGEALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.af_item_equipment_view, LAYOUT_AFITEMEQUIPMENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.af_item_equipment_view_simple, LAYOUT_AFITEMEQUIPMENTVIEWSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.af_item_equipment_view_simple_text, LAYOUT_AFITEMEQUIPMENTVIEWSIMPLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.af_item_function_view, LAYOUT_AFITEMFUNCTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.af_item_recycler_view, LAYOUT_AFITEMRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.fragment_chose_org, LAYOUT_FRAGMENTCHOSEORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.fragment_contacts, LAYOUT_FRAGMENTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.fragment_org, LAYOUT_FRAGMENTORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.fragment_share_org, LAYOUT_FRAGMENTSHAREORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_chose_tab, LAYOUT_VIEWITEMCHOSETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_company, LAYOUT_VIEWITEMCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_company2, LAYOUT_VIEWITEMCOMPANY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_company_top_click, LAYOUT_VIEWITEMCOMPANYTOPCLICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_contacts, LAYOUT_VIEWITEMCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_contacts2, LAYOUT_VIEWITEMCONTACTS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_department, LAYOUT_VIEWITEMDEPARTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_department2, LAYOUT_VIEWITEMDEPARTMENT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_department_tab, LAYOUT_VIEWITEMDEPARTMENTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_group, LAYOUT_VIEWITEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_icon_name, LAYOUT_VIEWITEMICONNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.view_item_map_search, LAYOUT_VIEWITEMMAPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.activity_add_department, LAYOUT_ACTIVITYADDDEPARTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.activity_customer_choose, LAYOUT_ACTIVITYCUSTOMERCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.activity_department_set, LAYOUT_ACTIVITYDEPARTMENTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.activity_group_chat, LAYOUT_ACTIVITYGROUPCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.activity_map_search, LAYOUT_ACTIVITYMAPSEARCH);
    // The final put gives activity_search_org index 33, matching the last case of the switch,
    // which builds a SearchToolbarBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvozo.qqa.customer.R.layout.activity_search_org, LAYOUT_ACTIVITYSEARCHORG);
  }
}
