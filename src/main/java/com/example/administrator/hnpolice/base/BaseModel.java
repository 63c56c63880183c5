package com.example.administrator.hnpolice.base;

public interface BaseModel {
    void subscribe();

    void unsubsrible();
}
