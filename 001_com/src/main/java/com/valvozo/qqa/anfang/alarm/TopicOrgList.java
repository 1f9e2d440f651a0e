/*
 * Extends the organization picker with a section of chat topics. It reads the signed-in user's
 * special topics from the local IM database once, caches them as picker items, and appends them
 * under an empty header after the other items. It also tracks the checked topics by id and keeps
 * that map in step with the superclass's own selection.
 */
package com.valvozo.qqa.anfang.alarm;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.adapter.AdapterItem;
import com.valvozo.qqa.installer.adapter.DepartmentTabAdapter;
import com.valvozo.qqa.installer.adapter.OrgChoseAdapter;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.fragment.AbsOrgFragment;
import com.valvozo.qqa.installer.model.OrgChoseValue;
import com.valvozo.qqa.installer.presenter.ContactSelectPresenter2;
import com.valvozo.im.db.ImDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TopicOrgList extends ContactSelectPresenter2 {
    /**
     * Filled on the first read that finds topics; while the database returns none it stays empty
     * and is queried again on each call.
     */
    private final List<AdapterItem> selectedItems;
    private final Map<String, ImTopicBean> checkedTopics;

    public TopicOrgList(AbsOrgFragment view, ContactsAdapter contactsAdapter, DepartmentTabAdapter tabAdapter, OrgChoseAdapter orgChoseAdapter, String type, boolean canDisabled, boolean allowCancel, String defaultDeptId) {
        super(view, SpHelper.getCompanyId(), SpHelper.getString("companyName"), contactsAdapter, tabAdapter, orgChoseAdapter, type, canDisabled, allowCancel, defaultDeptId);
        this.selectedItems = new ArrayList<>();
        this.checkedTopics = new ConcurrentHashMap<>();
    }

    @Override
    protected void onBeforeItems(List<AdapterItem> data) {
        // The lock covers the whole check-then-fill, so two concurrent calls cannot both add the
        // topics.
        synchronized (selectedItems) {
            if (selectedItems.size() <= 0) {
                ImDao dao = ImDao.getInstance(AppApplication.getAppContext());
                String companyId = SpHelper.getCompanyId();
                String username = SpHelper.getUsername();
                List<com.valvozo.im.models.ImTopicBean> topics = dao.getSpecialTopics(companyId, username);
                if (topics.size() >= 1) {
                    for (com.valvozo.im.models.ImTopicBean var : topics) {
                        ImTopicBean imTopicBean = new ImTopicBean();
                        // Each topic is copied into a new bean with type 4, whose image urls are
                        // the member thumbnails returned for a limit argument of 4.
                        List<String> thumbnails = dao.getMemberThumbnails(var.getTopicId(), companyId, username, 4);
                        imTopicBean.setId(var.getTopicId());
                        imTopicBean.setType(4);
                        imTopicBean.setName(var.getName());
                        imTopicBean.setUrls(thumbnails.toArray(new String[0]));
                        selectedItems.add(imTopicBean);
                    }
                }
            }
            if (selectedItems.size() >= 1) {
                // An empty-titled header separates the topics from the items before them; it is
                // left out when there are no topics.
                data.add(ContactsAdapter.createParentItem(""));
                data.addAll(selectedItems);
            }
        }
    }

    /** The items every list of this picker begins with, before its contacts. */
    protected void addDefaultItems(List<AdapterItem> items) {
        // Calls the superclass hook directly, skipping this class's override, so the default items
        // come without the topic section; onBeforeItems adds that later.
        super.onBeforeItems(items);
    }

    /**
     * Checking a topic stores it and selects it through the superclass. Unchecking a topic that is
     * not in the map does nothing.
     */
    public void setTopicChecked(ImTopicBean topicBean, boolean isChecked) {
        synchronized (checkedTopics) {
            if (isChecked) {
                checkedTopics.put(topicBean.getId(), topicBean);
                selectTopic(topicBean);
            } else if (checkedTopics.containsKey(topicBean.getId())) {
                checkedTopics.remove(topicBean.getId());
                removeCache(topicBean.getId());
            }
        }
    }

    @Override
    public void onValueChecked(OrgChoseValue orgChoseValue) {
        super.onValueChecked(orgChoseValue);
        synchronized (checkedTopics) {
            // When the superclass reports a value whose id matches a checked topic, that topic is
            // unchecked, dropped from the map and removed from the cache, so both selections
            // agree.
            ImTopicBean imTopicBean = checkedTopics.remove(orgChoseValue.getId());
            if (imTopicBean != null) {
                imTopicBean.setChecked(false);
                removeCache(imTopicBean.getId());
            }
        }
    }
}
