/*
 * Keeps one shared table of courseware rows and answers document-type lookups by id against it.
 * Each row is a JSONArray whose index 0 is compared with the id and whose index 6 holds the type
 * text, and both lookup methods scan the rows this way. The table is replaced whole by
 * setCoursewareArray or clear, or grown one row at a time by addCourseware. Callers reach it
 * through getInstance.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import org.json.JSONArray;
import org.json.JSONException;
import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;

/**
 * 储存课件的数据信息
 */

public class SaveCoursewareData {

    /**
     * volatile so the double-checked null test in getInstance never hands out a partly built
     * instance.
     */
    private volatile static SaveCoursewareData instance;
    private JSONArray coursewareArray;

    public static SaveCoursewareData getInstance(){
        if (instance==null){
            synchronized (SaveCoursewareData.class){
                if (instance==null){
                    instance=new SaveCoursewareData();
                }
            }
        }
        return instance;
    }


    /**
     * 检查id对应的课件中是否有文档类型为zml、zmg或zmg2.0的课件
     */
    public boolean checkZml(String id){
        // id must not be null. Once this flag is set it is never reset and the loop keeps going,
        // so any matching row of the three types gives true.
        boolean isZml = false;
        if (coursewareArray!=null){
            for (int i = 0; i < coursewareArray.length(); i++) {
                try {
                    JSONArray jsonArray = (JSONArray)coursewareArray.get(i);
                    String uid = jsonArray.getString(0);
                    if (id.equals(uid)){
                        // A row without index 0 or 6 throws JSONException, which is printed, and
                        // the scan moves on to the next row.
                        String docType = jsonArray.getString(6);
                        if ("zml".equals(docType) || "zmg".equals(docType) ||  "zmg2.0".equals(docType)){
                            isZml = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return isZml;
    }


    /**
     * 获取id对应课件的文档类型，没有该课件的时候返回默认类型
     */
    public int getCoursewareType(String id){
        if (coursewareArray!=null){
            for (int i = 0; i < coursewareArray.length(); i++) {
                try {
                    JSONArray jsonArray = (JSONArray)coursewareArray.get(i);
                    String uid = jsonArray.getString(0);
                    // The first row with this id decides the result: "zmg2.0" gives ZMG2, and any
                    // other unlisted text gives NORMAL.
                    if (id.equals(uid)){
                        String docType = jsonArray.getString(6);
                        if ("zml".equals(docType)){
                            return CoursewareType.ZML;
                        }else if ("zmg".equals(docType)){
                            return CoursewareType.ZMG;
                        }else if ("zmg2.0".equals(docType)){
                            return CoursewareType.ZMG2;
                        }else{
                            return CoursewareType.NORMAL;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return CoursewareType.NORMAL;
    }



    public void setCoursewareArray(JSONArray coursewareArray) {
        this.coursewareArray = coursewareArray;
    }

    public void clear(){
        // This leaves an empty table rather than null, so lookups return false or NORMAL and
        // addCourseware appends without creating a new array.
        coursewareArray=new JSONArray(){};
    }

    public void addCourseware(Object COURSEWARE_CHANGE) {

        if (coursewareArray==null){
            coursewareArray=new JSONArray(){};
        }
        coursewareArray.put(COURSEWARE_CHANGE);

    }



    /**
     * Returns the stored reference, so any change the caller makes to it shows up in later
     * lookups.
     */
    public JSONArray getCoursewareArray() {
        return coursewareArray;
    }
}
