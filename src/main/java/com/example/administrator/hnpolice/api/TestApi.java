package com.example.administrator.hnpolice.api;

public interface TestApi {
}
