/*
 * Adapts a list of Contact objects for an AdapterView, drawing each row with a section letter,
 * name, number, photo and check state. getView shows the uppercased first character of a contact's
 * sort key only on the first row of a run sharing that letter, so the grouping is right only when
 * the list is ordered by sort key. positionForLetter scans the same keys to find where a letter's
 * run begins. setContacts must supply the list before any row can be drawn, because getCount
 * reports zero while it is null.
 */
package com.valvozo.qqa.anfang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvozo.qqa.anfang.bean.Contact;
import com.valvozo.qqa.customer.R;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

    private Context context;
    private List<Contact> contacts;

    public ContactAdapter(Context context) {
        this.context = context;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts == null ? null : contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    static class ContactViewHolder {
        TextView letterView;
        TextView nameView;
        TextView numberView;
        ImageView photoView;
        CheckBox checkBox;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // AdapterView only asks for positions below getCount, so contacts is non-null whenever
        // this runs.
        final Contact contact = contacts.get(position);
        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
            holder.letterView = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.letterView.setTextSize(26);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact);
            holder.photoView = (ImageView) convertView.findViewById(R.id.pic);
            holder.numberView = (TextView) convertView.findViewById(R.id.number);
            holder.checkBox = (CheckBox) convertView.findViewById(valvozo.push.R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // Each row is compared with the one before it. For sort keys "anna", "alex", "bob", the
        // letter A shows at row 0, is hidden at row 1, and B shows at row 2. Row 0 always shows
        // its letter.
        int section = position - 1 < 0 ? 0 : position - 1;
        if (position != 0 && getSortLetter(contacts.get(section)).equals(getSortLetter(contact))) {
            holder.letterView.setVisibility(View.GONE);
        } else {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(getSortLetter(contact));
        }

        holder.nameView.setText(contact.getName());
        if (!TextUtils.isEmpty(contact.getPhoto())) {
            Glide.with(holder.photoView).load(contact.getPhoto()).apply(new RequestOptions().placeholder(com.valvozo.im.R.drawable.photo_default).
                    error(com.valvozo.im.R.drawable.photo_default)).into(holder.photoView);
        } else {
            Glide.with(holder.photoView).load(com.valvozo.im.R.drawable.photo_default).
                    apply(new RequestOptions().placeholder(com.valvozo.im.R.drawable.photo_default)).into(holder.photoView);
        }
        // Recycled rows keep their old text, so a missing number is cleared to empty rather than
        // left as it was.
        if (contact.getNumber() != null) {
            holder.numberView.setText(contact.getNumber());
        } else {
            holder.numberView.setText("");
        }
        holder.checkBox.setChecked(contact.getChecked());
        return convertView;
    }

    /**
     * Falls back to "#" for a null contact or an empty key, and otherwise takes the key's first
     * character uppercased.
     */
    private String getSortLetter(Contact contact) {
        if (contact == null) {
            return "#";
        }
        if (TextUtils.isEmpty(contact.getSortKey())) {
            return "#";
        }
        return contact.getSortKey().substring(0, 1).toUpperCase();
    }

    /**
     * Returns the first index whose key starts with the given character after uppercasing,
     * treating empty keys as "#". It returns -1 when nothing matches or the list is null. The
     * argument is not uppercased, so a lowercase letter finds no key starting with that letter.
     */
    public int positionForLetter(char letter) {
        if (contacts == null) {
            return -1;
        }
        for (int i = 0; i < contacts.size(); i++) {
            String sortStr = contacts.get(i).getSortKey();
            if (TextUtils.isEmpty(sortStr)) {
                sortStr = "#";
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }
        return -1;
    }
}
