package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class CourseExplicitBody implements Serializable {
    private int currentPage;
    private int explicit;
    private int pageSize;

    public CourseExplicitBody(int currentPage, int explicit, int pageSize) {
        this.currentPage = currentPage;
        this.explicit = explicit;
        this.pageSize = pageSize;
    }

    public CourseExplicitBody() {
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getExplicit() {
        return explicit;
    }

    public void setExplicit(int explicit) {
        this.explicit = explicit;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
