/*
 * Builds a one-level company tree from a flat list and expands or collapses it inside the
 * adapter's shared items list. replaceItems must run first: parentless items become roots, root
 * companies are indexed by id, and every item with a parent id is grouped under that id.
 * expandCompany splices a company's stored children in right after its row, and collapseCompany
 * drops every row with that parent id. Both lock on items and send range notifications to the
 * RecyclerView.
 */
package com.valvozo.qqa.anfang.adapter;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.adapter.AdapterItem;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.holder.DataBindingHolder;
import com.valvozo.qqa.installer.model.Company;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 公司树列表适配器
 */

public class CompanyTreeAdapter extends ContactsAdapter{

    /**
     * Keyed by each item's parent() string; expandCompany looks children up with a company id, so
     * a child's parent() must equal its company's getId() for it ever to be shown.
     */
    final Map<String, List<AdapterItem>> childrenByParent = new HashMap<>();
    private final Map<String, Company> companyById = new HashMap<>();
    private final List<AdapterItem> rootItems = new ArrayList<>();

    public CompanyTreeAdapter(ContactsListener listener, boolean multi, boolean radio, boolean checkChild, boolean expand) {
        super(listener, multi, radio, checkChild, expand);
    }

    @Override
    public DataBindingHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // View types 5, 2 and 1 get this adapter's own layouts; any other type falls back to
        // ContactsAdapter.
        if (viewType == 5) {
            return DataBindingHolder.create(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_item_company2, parent, false));
        }

        if (viewType == 2) {
            return DataBindingHolder.create(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_item_contacts2, parent, false));
        }

        if (viewType == 1) {
            return DataBindingHolder.create(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_item_department2, parent, false));
        }
        return (DataBindingHolder) super.onCreateViewHolder(parent, viewType);
    }

    public List<AdapterItem> replaceItems(Collection<? extends AdapterItem> itemList) {
        rootItems.clear();
        childrenByParent.clear();
        if (itemList != null) {
            // 构建一个树
            // 一级节点，单独存放；子节点，按照父id存放
            for (
                    AdapterItem item : itemList) {

                if (!TextUtils.isEmpty(item.parent())) {
                    // Each child's parent position is its index among siblings at the moment it is
                    // added, e.g. the third child seen for a parent gets 2.
                    List<AdapterItem> children = childrenByParent.get(item.parent());
                    if (children == null) {
                        children = new ArrayList<>();
                        childrenByParent.put(item.parent(), children);
                    }
                    // 记录在父节点列表中的位置
                    item.setParentPosition(children.size());
                    children.add(item);
                } else {
                    rootItems.add(item);
                    if(item instanceof Company){
                        Company company = (Company) item;
                        companyById.put(company.getId(), company);
                    }
                }
            }
        }
        return rootItems;
    }

    @Override
    public void setItems(Collection<? extends AdapterItem> items) {
        super.setItems(items);

    }

    /**
     * 扩展具体的公司节点
     *
     * @param company 公司id
     */
    public int expandCompany(String company) {
        if (TextUtils.isEmpty(company)) {
            return -1;
        }

        synchronized (items) {
            // insertPos is bumped before the match test, so for a company at index i the children
            // go in at i + 1; e.g. expanding B in [A, B, C] with two children gives [A, B, x, y,
            // C] and an insert of 2 rows at 2. With no match, insertPos ends at items.size() and
            // nothing is inserted.
            int insertPos = 0;
            int expandCount = 0;
            for (final AdapterItem adapterItem :
                    items) {
                // 从下一行开始插入节点
                ++insertPos;
                if (adapterItem instanceof Company
                        && company.equals(((Company) adapterItem).getId())) {
                    //找到对应的公司id列表
                    final List<AdapterItem> companyChildren = childrenByParent.get(company);
                    if (companyChildren == null || companyChildren.size() < 1) {
                        break;
                    }
                    expandCount = companyChildren.size();
                    // Breaking right after addAll stops the for-each before its iterator runs
                    // again, so the changed list raises no ConcurrentModificationException; a
                    // repeated call inserts the children a second time.
                    items.addAll(insertPos, companyChildren);
                    break;
                }
            }

            // notify inserted
            if (expandCount >= 1) {
                notifyItemRangeInserted(insertPos, expandCount);
            }
            return insertPos;
        }
    }

    /**
     * 收起具体的公司节点
     *
     * @param company 公司id
     */
    public int collapseCompany(String company) {
        if (TextUtils.isEmpty(company)) {
            return -1;
        }

        synchronized (items) {
            final Iterator<AdapterItem> ite = items.iterator();
            int collapseCount = 0;
            // pos counts rows before the first removed one; e.g. collapsing B in [A, B, x, y, C]
            // leaves pos at 2 and reports 2 rows removed at 2, a single range that matches only
            // when the children were contiguous.
            int pos = 0;
            while (ite.hasNext()) {
                final AdapterItem item = ite.next();
                if (company.equals(item.parent())) {
                    collapseCount++;
                    ite.remove();
                }
                if (collapseCount == 0) {
                    ++pos;
                }
            }

            // notify removed
            if (collapseCount >= 1) {
                notifyItemRangeRemoved(pos, collapseCount);
            }
            return pos;
        }
    }

    public Company findCompany(String companyId){
        return companyById.get(companyId);
    }

    /**
     * Returns the index of the next Company row after the one whose id is c, skipping other rows;
     * e.g. [A, x, y, B] with c = A gives 3, and -1 when c is absent or is the last company.
     */
    public final int indexOfCompany(String c) {
        boolean next = false;
        for (int i = 0; i <= this.items.size() - 1; ++i) {
            AdapterItem item = (AdapterItem) this.items.get(i);
            if (item instanceof Company) {
                if (next) {
                    return i;
                }
                next = c.equals(((Company) item).getId());
            }
        }
        return -1;
    }

}
