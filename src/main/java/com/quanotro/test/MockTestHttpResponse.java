/*
 * Produces canned JSON arrays for tests: fifteen objects named "GoF 0" to "GoF 14" with random
 * ages 0 to 99, or four fixed strings.
 */
package com.quanotro.test;

import com.alibaba.fastjson.JSON;

import java.util.Random;

public class MockTestHttpResponse {
    /**
     * fastjson serializes these public fields as the name and age keys.
     */
    public String name;
    public int age;

    public static String mockObjectJsonArrayResponse(){
        MockTestHttpResponse[] res = new MockTestHttpResponse[15];
        Random random = new Random();
        for (int i = 0 ; i <15 ; i++){
            res[i] = new MockTestHttpResponse();
            res[i].name = "GoF "+i;
            res[i].age = random.nextInt(100);
        }
        return JSON.toJSONString(res);
    }
    public static String mockStringJsonArrayResponse(){
        String[] res = new String[]{"hello","world","i am "," coming"};
        return JSON.toJSONString(res);
    }
}
