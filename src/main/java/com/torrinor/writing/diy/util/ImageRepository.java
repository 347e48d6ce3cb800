/*
 * Static catalogue of the eight text categories on the home grid, plus helpers that build asset
 * image addresses and format milliseconds as minutes and seconds. Categories keep their list
 * order, so grid positions map to them directly.
 */
package com.torrinor.writing.diy.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

// 文案分类与配图：首页网格的第 N 项就是第 N 个分类
public class ImageRepository {
    /**
     * Number of pictures, p1 to p6; randomImage draws from 1 to this value.
     */
    private static final int PICTURES = 6;
    private static final Random random = new Random();
    /**
     * Pictures are reused: the seventh and eighth categories take pictures 1 and 2 again.
     */
    private static final List<Category> categories = Arrays.asList(
            new Category("励志", "lizhi", 1), new Category("爱情", "aiqing", 2),
            new Category("友情", "youqing", 3), new Category("伤感", "shanggan", 4),
            new Category("搞笑", "gaoxiao", 5), new Category("早安", "zaoan", 6),
            new Category("晚安", "wanan", 1), new Category("节日", "jieri", 2));

    public static class Category {
        private final String name;
        private final String nametext;
        private final String image;

        Category(String name, String nametext, int picture) {
            this.name = name;
            this.nametext = nametext;
            this.image = picture(picture);
        }

        public String getName() {
            return name;
        }

        // assets 中该分类文案数据的文件名
        public String getNametext() {
            return nametext;
        }

        public String getImage() {
            return image;
        }
    }

    public static List<Category> getImageList() {
        return categories;
    }

    // 配图 1..6 在 assets/images 中，Glide 按地址加载
    public static String picture(int number) {
        return "file:///android_asset/images/p" + number + ".png";
    }

    public static String randomImage() {
        // nextInt(6) gives 0 to 5, so adding 1 yields 1 to 6.
        return picture(random.nextInt(PICTURES) + 1);
    }

    // 毫秒转为 m:ss
    public static String formatTime(int ms) {
        // Integer division drops leftover milliseconds: 65999 ms gives 65 s, shown as 1:05.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
