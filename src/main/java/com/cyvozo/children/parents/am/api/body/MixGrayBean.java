package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class MixGrayBean implements Serializable {
    private PlanParamBean planParam;

    public PlanParamBean getPlanParam() {
        return planParam;
    }

    public void setPlanParam(PlanParamBean planParam) {
        this.planParam = planParam;
    }

    public static class PlanParamBean implements Serializable {
        private int flag;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
