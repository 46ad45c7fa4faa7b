package com.cyvozo.children.parents.am.api.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class CourseBackPlayBean implements Parcelable {
    private Long lessonId;
    private String lessonUid;
    private int courseType;
    private int type;
    private int fileType;
    private ArrayList<String> fileUrl;
    private ArrayList<String> wbUrls;
    private ArrayList<CourseDocBean> courseDoc;

    public CourseBackPlayBean() {
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public ArrayList<String> getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(ArrayList<String> fileUrl) {
        this.fileUrl = fileUrl;
    }

    public ArrayList<String> getWbUrls() {
        return wbUrls;
    }

    public void setWbUrls(ArrayList<String> wbUrls) {
        this.wbUrls = wbUrls;
    }

    public ArrayList<CourseDocBean> getCourseDoc() {
        return courseDoc;
    }

    public void setCourseDoc(ArrayList<CourseDocBean> courseDoc) {
        this.courseDoc = courseDoc;
    }

    protected CourseBackPlayBean(Parcel in) {
        lessonId = (Long) in.readValue(Long.class.getClassLoader());
        lessonUid = in.readString();
        courseType = in.readInt();
        type = in.readInt();
        fileType = in.readInt();
        fileUrl = in.createStringArrayList();
        wbUrls = in.createStringArrayList();
        courseDoc = in.createTypedArrayList(CourseDocBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(lessonId);
        dest.writeString(lessonUid);
        dest.writeInt(courseType);
        dest.writeInt(type);
        dest.writeInt(fileType);
        dest.writeStringList(fileUrl);
        dest.writeStringList(wbUrls);
        dest.writeTypedList(courseDoc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseBackPlayBean> CREATOR = new Creator<CourseBackPlayBean>() {
        @Override
        public CourseBackPlayBean createFromParcel(Parcel in) {
            return new CourseBackPlayBean(in);
        }

        @Override
        public CourseBackPlayBean[] newArray(int size) {
            return new CourseBackPlayBean[size];
        }
    };

    public static class CourseDocBean implements Parcelable {
        private long id;
        private String name;
        private int type;
        private ArrayList<String> pptDocContents;
        /** The courseware manifest of this document, read by the playback screen. */
        private com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest manifestContent;

        public com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest getManifestContent() {
            return manifestContent;
        }

        public CourseDocBean() {
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ArrayList<String> getPptDocContents() {
            return pptDocContents;
        }

        public void setPptDocContents(ArrayList<String> pptDocContents) {
            this.pptDocContents = pptDocContents;
        }

        protected CourseDocBean(Parcel in) {
            id = in.readLong();
            name = in.readString();
            type = in.readInt();
            pptDocContents = in.createStringArrayList();
            manifestContent = (com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeInt(type);
            dest.writeStringList(pptDocContents);
            dest.writeSerializable(manifestContent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CourseDocBean> CREATOR = new Creator<CourseDocBean>() {
            @Override
            public CourseDocBean createFromParcel(Parcel in) {
                return new CourseDocBean(in);
            }

            @Override
            public CourseDocBean[] newArray(int size) {
                return new CourseDocBean[size];
            }
        };
    }
}
