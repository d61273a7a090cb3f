package com.vellavex.meiboHealth.bean;

/**
 * Entity of the TEST_BEAN table (dao/TestBeanDao): a nullable Long id and a name.
 */
public class TestBean {
    private Long id;
    private String name;

    public TestBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public TestBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
