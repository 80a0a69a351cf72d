/*
 * Keeps an in-memory copy of every stored VoIP contact and routes all contact writes through the
 * greenDAO ContactVoIPDao. The single instance loads the full table when built, and each write
 * method reloads that copy through queryAll, so getContactList reflects the database after every
 * change made here. Inserts first delete rows with the same number and name, then post an
 * UpdateContactEvent. The number-based inserts look up an existing row before creating one, and
 * fill in its country from the number. onDetach drops the instance, so the next getInstance builds
 * and reloads a fresh one.
 */
package com.raltevo.translatordevice.voip.db;

import android.text.TextUtils;
import android.util.Log;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseHelper;
import com.raltevo.translatordevice.data.Country;
import com.raltevo.translatordevice.db.greenDao.ContactVoIPDao;
import com.raltevo.translatordevice.utils.CountryDaoUtil;
import com.raltevo.translatordevice.utils.UserCostUtil;
import com.raltevo.translatordevice.voip.data.ContactVoIP;
import com.raltevo.translatordevice.voip.event.UpdateContactEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class ContactVoIPDBHelper extends BaseHelper {
    private static volatile ContactVoIPDBHelper mInstance;

    /**
     * Cache of all contact rows. It is cleared and refilled in place and never replaced, so
     * callers holding the reference from getContactList see each reload, and see it emptied by
     * onDetach.
     */
    private final List<ContactVoIP> list = new ArrayList<>();
    private final ContactVoIPDao contactVoIPDao;

    private ContactVoIPDBHelper() {
        contactVoIPDao = ITourBudsApplication.getInstance().getDaoSession().getContactVoIPDao();
        queryAll();
    }

    private void queryAll() {
        list.clear();
        QueryBuilder<ContactVoIP> queryBuilder = contactVoIPDao.queryBuilder();
        list.addAll(queryBuilder.list());
    }

    public static ContactVoIPDBHelper getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check skip the lock
        // once the instance is built, and the second check inside the lock stops two threads from
        // each creating and registering an instance.
        if (mInstance == null){
            synchronized(ContactVoIPDBHelper.class){
                if (mInstance == null) {
                    mInstance = new ContactVoIPDBHelper();
                    add(mInstance);
                }
            }
        }
        return mInstance;
    }

    public void onDetach() {
        // Clearing the static reference makes the next getInstance build a new helper that reloads
        // from the database.
        mInstance = null;
        list.clear();
    }

    public void insert(ContactVoIP contactVoIP) {
        QueryBuilder<ContactVoIP> queryBuilder = contactVoIPDao.queryBuilder();
        // Removes any row with the same number and the same name before writing, so repeated
        // inserts of one contact leave a single row. A row with the same number but a different
        // name is not removed by this step.
        queryBuilder.where(ContactVoIPDao.Properties.Number.eq(contactVoIP.getNumber()), ContactVoIPDao.Properties.ContactName.eq(contactVoIP.getContactName()));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

        contactVoIPDao.insertOrReplaceInTx(contactVoIP);
        // Reloaded before the event is posted, so listeners reading getContactList already see the
        // new contact.
        queryAll();
        EventBus.getDefault().post(new UpdateContactEvent(contactVoIP));
    }

    public List<ContactVoIP> getContactList() {
        return list;
    }

    public List<ContactVoIP> getRefreshContactList() {
        queryAll();
        return list;
    }

    /**
     * Returns the first stored contact with this number unchanged, ignoring name. Otherwise it
     * creates one whose country is the code of the first country matched by the number, or an
     * empty string when none matches.
     */
    public ContactVoIP insertByNumber(String number, String name) {
        QueryBuilder<ContactVoIP> queryBuilder = contactVoIPDao.queryBuilder();
        queryBuilder.where(ContactVoIPDao.Properties.Number.eq(number));
        List<ContactVoIP> contactVoIPS = queryBuilder.build().list();
        ContactVoIP contactVoIP;
        if (contactVoIPS == null || contactVoIPS.isEmpty()) {
            contactVoIP = new ContactVoIP();
            contactVoIP.setNumber(number);
                contactVoIP.setContactName(name);
            Log.d("当前的联系","insertByNumber------" + name +";;" + UserCostUtil.getInstance().getDestination());
            List<Country> countryList = CountryDaoUtil.getInstance().getCountryByNumber(number, false);
            String country = countryList != null && countryList.size() >0 ? (countryList.get(0)).getCountryCode():"";
            contactVoIP.setCountry(country);
            insert(contactVoIP);
            queryAll();
        } else {
            contactVoIP = contactVoIPS.get(0);
        }
        return contactVoIP;
    }

    /**
     * Like the two-argument form, but also stores the language codes. For an existing contact,
     * languageFrom and languageTo must not be null, since equals is called on them.
     */
    public ContactVoIP insertByNumber(String number, String name, String languageFrom, String languageTo) {
        QueryBuilder<ContactVoIP> queryBuilder = contactVoIPDao.queryBuilder();
        queryBuilder.where(ContactVoIPDao.Properties.Number.eq(number));
        List<ContactVoIP> contactVoIPS = queryBuilder.build().list();
        ContactVoIP contactVoIP;
        if (contactVoIPS == null || contactVoIPS.isEmpty()) {
            contactVoIP = new ContactVoIP();
            contactVoIP.setNumber(number);
                contactVoIP.setContactName(name);
            contactVoIP.setLanFromCode(languageFrom);
            contactVoIP.setLanToCode(languageTo);
            List<Country> countryList = CountryDaoUtil.getInstance().getCountryByNumber(number, false);
            String country = countryList != null && countryList.size() >0 ? (countryList.get(0)).getCountryCode():"";
            contactVoIP.setCountry(country);
            Log.d("当前的联系","insertByNumber---中英插入---"+languageTo+";;"+languageFrom+contactVoIP.getContactName());

            insert(contactVoIP);
            queryAll();
        } else {
            contactVoIP = contactVoIPS.get(0);

            // Only touches an existing row when either language code differs or its name is empty.
            // The name is replaced only by a non-empty, different one. For example, a stored empty
            // name with a null name argument keeps the empty name but still writes the new
            // language codes.
            if (!languageFrom.equals(contactVoIP.getLanFromCode()) || !languageTo.equals(contactVoIP.getLanToCode())
                    || TextUtils.isEmpty(contactVoIP.getContactName()) ) {
                Log.d("当前的联系","insertByNumber---中英插入---"+contactVoIP.getContactName()+";;name=="+name);
                if (!TextUtils.isEmpty(name) && !name.equals(contactVoIP.getContactName())) {
                    contactVoIP.setContactName(name);
                }
                contactVoIP.setLanToCode(languageTo);
                contactVoIP.setLanFromCode(languageFrom);
                update(contactVoIP);
            }
        }
        return contactVoIP;
    }

    public List<ContactVoIP> searchByKeyWord(String s) {
        QueryBuilder<ContactVoIP> queryBuilder = contactVoIPDao.queryBuilder();
        // Substring match on number or name. s is placed inside the pattern unescaped, so a % or _
        // in it acts as a LIKE wildcard.
        queryBuilder.whereOr(ContactVoIPDao.Properties.Number.like("%" + s + "%"),
                ContactVoIPDao.Properties.ContactName.like("%" + s + "%")).build();
        return queryBuilder.list();
    }

    public void update(ContactVoIP mainContact) {
        contactVoIPDao.update(mainContact);
        queryAll();
    }

    /**
     * Sums unread counts from the cached list, not the database, counting 0 for contacts without a
     * last message. If reading a contact throws, the total gathered so far is returned.
     */
    public int getUnRead() {
        if (list.size() <= 0) return 0;
        int i = 0;
        try {
            for (int j = 0; j < list.size(); j++) {
                i += list.get(j).getLastMsgVoIP() == null ? 0 : list.get(j).getLastMsgVoIP().getUnReadCount();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Reads the database directly, bypassing the cache. On any query failure it returns the empty
     * list created first.
     */
    public List<ContactVoIP> queryByNumber(String number) {
        List<ContactVoIP> lists = new ArrayList<>();
        try {
            QueryBuilder<ContactVoIP> queryBuilder = contactVoIPDao.queryBuilder();
            queryBuilder.where(ContactVoIPDao.Properties.Number.eq(number));
            lists = queryBuilder.list();
        }catch (Exception e){
            Log.i("TAG", "queryByNumber: "+e);
        }
        return lists;
    }
}
