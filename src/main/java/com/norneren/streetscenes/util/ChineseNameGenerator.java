/*
 * Builds random names of two or three characters from one surname and one given name, each picked
 * uniformly, which gives 16 × 20 = 320 possible names.
 */
package com.norneren.streetscenes.util;

import java.util.Random;

public class ChineseNameGenerator {
    private static final String[] SURNAMES = {"王", "李", "张", "刘", "陈", "杨", "赵", "黄", "周", "吴", "徐", "孙", "胡", "朱", "高", "林"};
    private static final String[] GIVEN_NAMES = {"伟", "芳", "娜", "敏", "静", "磊", "洋", "艳", "勇", "军", "杰", "娟", "涛", "明", "超", "秀英", "晓东", "子涵", "雨萱", "浩然"};
    private final Random random = new Random();

    public String fullName() {
        return SURNAMES[random.nextInt(SURNAMES.length)] + GIVEN_NAMES[random.nextInt(GIVEN_NAMES.length)];
    }
}
