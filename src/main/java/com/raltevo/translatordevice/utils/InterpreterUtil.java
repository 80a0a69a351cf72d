/*
 * Keeps process-wide interpreter settings in one lazily created instance: the languages a user has
 * selected, a weekly list of time slots, and a language lookup keyed by code. Time slots hold a
 * weekday (1 to 7), a type, and start and end times as minutes from midnight. Callers add slots
 * directly or through addConvertWorkTime, which moves a slot into another time zone and may split
 * it at midnight. checkWorkTime then tests a proposed range against the type 1 slots of one
 * weekday. Several add paths do not sort, so callers that need ordered output must call
 * sortWorkTime afterwards.
 */
package com.raltevo.translatordevice.utils;

import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.LanguageData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterpreterUtil {

    /**
     * Double-checked lazy singleton; volatile ensures other threads see a fully constructed
     * instance once the reference is set.
     */
    private static volatile InterpreterUtil mInstance = null;

    private final List<LanguageData> selectList = new ArrayList<>();

    private final List<WorkTime> workTimeList = new ArrayList<>();

    private final Map<String, LanguageData> map = new HashMap<>();

    private InterpreterUtil() {
    }

    public static InterpreterUtil getInstance() {
        if (mInstance == null) {
            synchronized (InterpreterUtil.class) {
                if (mInstance == null) {
                    mInstance = new InterpreterUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the live list, so any change a caller makes alters the shared selection.
     */
    public List<LanguageData> getSelectList() {
        return selectList;
    }

    public void addLanguage(LanguageData languageData) {
        selectList.add(languageData);
    }

    public void removeLanguage(LanguageData languageData) {
        selectList.remove(languageData);
    }

    /**
     * Seeds the list only while it is empty, so after clear() the next call restores the seven
     * default slots.
     */
    public List<WorkTime> getWorkTimeList() {
        if (workTimeList.isEmpty()) {
            initWorkTimeList();
        }
        return workTimeList;
    }

    /**
     * One type 0 slot per weekday, 1 through 7, with start and end left at their defaults.
     */
    private void initWorkTimeList() {
        WorkTime monday = new WorkTime();
        monday.week = 1;
        monday.type = 0;

        WorkTime tuesday = new WorkTime();
        tuesday.week = 2;
        tuesday.type = 0;

        WorkTime wednesday = new WorkTime();
        wednesday.week = 3;
        wednesday.type = 0;

        WorkTime thursday = new WorkTime();
        thursday.week = 4;
        thursday.type = 0;

        WorkTime friday = new WorkTime();
        friday.week = 5;
        friday.type = 0;

        WorkTime saturday = new WorkTime();
        saturday.week = 6;
        saturday.type = 0;

        WorkTime sunday = new WorkTime();
        sunday.week = 7;
        sunday.type = 0;

        workTimeList.add(monday);
        workTimeList.add(tuesday);
        workTimeList.add(wednesday);
        workTimeList.add(thursday);
        workTimeList.add(friday);
        workTimeList.add(saturday);
        workTimeList.add(sunday);
    }

    /**
     * Re-sorts after every single add so the list stays ordered by week, type and start.
     */
    public void addWorkTime(WorkTime workTime) {
        workTimeList.add(workTime);
        sortWorkTime();
    }

    /**
     * Marks the slot as type 1, converts only the hour parts through SystemUtil.getDiffZone and
     * keeps the minutes unchanged. A converted hour below 0 moves the slot to the previous day,
     * and one at 24 or above moves it to the next day. A slot crossing midnight is split into two
     * pieces. The list is not sorted here.
     */
    public void addConvertWorkTime(WorkTime workTime, String tz, String tz1) {
        workTime.type = 1;
        workTime.timeZone = tz1;
        // Splits minutes into hour and minute, e.g. 570 gives st_h 9 and st_m 30.
        int st_h = workTime.startTime / 60;
        int st_m = workTime.startTime - st_h * 60;
        int et_h = workTime.endTime / 60;
        int et_m = workTime.endTime - et_h * 60;
        int st = SystemUtil.getDiffZone(tz, tz1, st_h);
        int et = SystemUtil.getDiffZone(tz, tz1, et_h);
        if (st < 0) {
            if (et < 0) {
                //更改时间与星期几
                workTime.startTime = (st + 24) * 60 + st_m;
                workTime.endTime = (et + 24) * 60 + et_m;
                // Weekday wraps backwards, so 1 becomes 0 and is stored as 7.
                int week = workTime.week - 1;
                if (week <= 0) {
                    workTime.week = week + 7;
                } else {
                    workTime.week = week;
                }
                workTimeList.add(workTime);
            } else {
                // Only the start moved to the previous day: that piece runs to 1440, and the
                // remainder starts at 0 on the following day.
                workTime.startTime = (st + 24) * 60 + st_m;
                workTime.endTime = 60 * 24;
                int week = workTime.week - 1;
                if (week <= 0) {
                    workTime.week = week + 7;
                } else {
                    workTime.week = week;
                }
                workTimeList.add(workTime);
                WorkTime workTime1 = new WorkTime();
                workTime1.type = 1;
                workTime1.startTime = 0;
                // Steps forward one day from the shifted weekday, e.g. 7 % 7 + 1 gives 1.
                workTime1.week = workTime.week % 7 + 1;
                workTime1.endTime = et * 60 + et_m;
                // A remainder ending exactly at midnight would be empty, so it is dropped.
                if (workTime1.endTime > 0) {
                    workTimeList.add(workTime1);
                }

            }
        } else {
            if (st >= 24) {
                //更改时间与星期几
                workTime.startTime = (st - 24) * 60 + st_m;
                workTime.endTime = (et - 24) * 60 + et_m;
                int week = workTime.week + 1;
                if (week > 7) {
                    workTime.week = week - 7;
                } else {
                    workTime.week = week;
                }
                if (workTime.endTime > 0) {
                    workTimeList.add(workTime);
                }
            } else {
                workTime.startTime = st * 60 + st_m;
                // Only the end crossed midnight: this slot is cut at 1440 and a new piece starting
                // at 0 on the next weekday takes the rest.
                if (et >= 24) {
                    workTime.endTime = 60 * 24;
                    WorkTime workTime1 = new WorkTime();
                    workTime1.type = 1;
                    workTime1.startTime = 0;
                    int week = workTime.week + 1;
                    if (week > 7) {
                        workTime1.week = week - 7;
                    } else {
                        workTime1.week = week;
                    }

                    workTime1.endTime = (et - 24) * 60 + et_m;
                    if (workTime1.endTime > 0) {
                        workTimeList.add(workTime1);
                    }
                } else {
                    workTime.endTime = et * 60 + et_m;
                }
                // Added after the next-day piece, so list order is not guaranteed until
                // sortWorkTime runs.
                workTimeList.add(workTime);
            }
        }
    }

    /**
     * Appends as given, without sorting.
     */
    public void addWorkTimes(List<WorkTime> list) {
        workTimeList.addAll(list);
    }

    /**
     * Orders by weekday, then type (0 before 1), then start minute. Values are small, so
     * subtraction cannot overflow.
     */
    public void sortWorkTime() {
        Collections.sort(workTimeList, (o1, o2) -> {
            int ret;
            if (o1.week == o2.week) {
                if (o1.type == o2.type) {
                    ret = o1.startTime - o2.startTime;
                } else {
                    ret = o1.type - o2.type;
                }
            } else {
                ret = o1.week - o2.week;
            }
            return ret;
        });
    }

    public void removeWorkTime(WorkTime workTime) {
        workTimeList.remove(workTime);
        sortWorkTime();
    }

    /**
     * Returns false as soon as any type 1 slot on the given weekday overlaps st to et, and true
     * otherwise, including when no slot matches the weekday.
     */
    public boolean checkWorkTime(int week, int st, int et) {
        for (WorkTime workTime : workTimeList) {
            if (workTime.week == week) {
                //空闲时间
                if (workTime.type == 1) {
                    // 跟空闲时间有交集
                    if (isAcross(workTime, st, et)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    //查看是否有交集
    private boolean isAcross(WorkTime workTime, int st, int et) {
        //包含范围
        if (workTime.startTime >= st && workTime.endTime <= et) {
            return true;
        }
        //结束时间落在范围内
        if (workTime.endTime > et) {
            // The slot ends after the range, so they overlap when it starts at or before et; e.g.
            // slot 600–720 and range 660–700 overlap because 600 <= 700.
            return workTime.startTime <= et;
        }
        // The slot ends within or before the range, so they overlap when it ends at or after st.
        // Touching endpoints count as overlap.
        return workTime.endTime >= st;
    }

    /**
     * Leaves the language map untouched; use clearMap for that.
     */
    public void clear() {
        workTimeList.clear();
        selectList.clear();
    }

    /**
     * Loads only while the map is empty and fills it from the callback, so the map may still be
     * empty right after this returns. Entries sharing a code overwrite each other.
     */
    public void init() {
        if (map.isEmpty()) {
            LanguageDataDaoUtil.getInstance().getLanguageByService(LxService.VOIPCALLER, list -> {
                for (LanguageData languageData : list) {
                    map.put(languageData.getCode(), languageData);
                }
            });
        }
    }

    public Map<String, LanguageData> getLanguageMap() {
        return map;
    }


    /**
     * Emptying the map lets the next init() reload it.
     */
    public void clearMap() {
        map.clear();
    }
}
