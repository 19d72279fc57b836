/*
 * Wraps one string identifier, set through the constructor and replaceable later; no default
 * constructor is declared.
 */
package io.legado.app.bean;

public class ClassifyNumBean {

    private String classifyId;

    public ClassifyNumBean(String classifyId) {
        this.classifyId = classifyId;
    }


    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }
}
