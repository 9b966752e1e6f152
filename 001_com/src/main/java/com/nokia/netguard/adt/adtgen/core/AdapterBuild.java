package com.nokia.netguard.adt.adtgen.core;

/**
 * States of an adapter's last action. Only the two *_SUCCESS values count as success, so INITIAL
 * and the in-progress states report neither success nor failure.
 */
public enum AdapterBuild {
    INITIAL,
    GENERATING,
    BUILDING,
    GENERATE_SUCCESS, BUILD_SUCCESS,
    FAILED;
    /* Returns if the last action is successful: generation or build */
    public boolean isSuccess(){
        return this.equals(GENERATE_SUCCESS) || this.equals(BUILD_SUCCESS);
    }
    /* Returns true if the latest adapter state is exactly generated*/
    public boolean isGenerated(){
        return this.equals(GENERATE_SUCCESS);
    }
    /* Returns true if the latest adapter state is exactly built*/
    public boolean isBuilt(){
        return this.equals(BUILD_SUCCESS);
    }

    public boolean isFailed(){
        return this.equals(FAILED);
    }

    public boolean isGenerating(){
        return this.equals(GENERATING);
    }

    public boolean isBuilding(){
        return this.equals(BUILDING);
    }
}
