/*
 * Plain holder of a class id, a package type, a subject code and a type, set together by the
 * single constructor and exposed through getters and setters. It has no Serializable marker and no
 * @SerializedName annotations. getSubjectCode returns null when no code was given.
 */
package com.cyvozo.children.parents.am.api.body;

public class ClassSelectBody {

    private int classId;
    private int pkgType;
    private String subjectCode;
    private int type;
    /**
     * The three ints arrive in the order classId, pkgType, type, with subjectCode between the
     * second and third. Mixing up the ints compiles.
     */
    public ClassSelectBody(int classId, int pkgType, String subjectCode, int type) {
        this.classId = classId;
        this.pkgType = pkgType;
        this.subjectCode = subjectCode;
        this.type = type;
    }

    public int getClassId() {
        return classId;
    }

    public int getPkgType() {
        return pkgType;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public int getType() {
        return type;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setPkgType(int pkgType) {
        this.pkgType = pkgType;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
