/*
 * Holds two lists of game entries, read from the keys not_archive_list and archive_list, and both
 * lists use ArchiveListBean as their element type. Each entry has goods_id, goods_name, type,
 * game_name and start_path. toString prints both lists through each element's own toString, so the
 * whole structure can be logged in one call. NotArchiveListBean has the same five fields and the
 * same toString layout under its own class name.
 */
package com.quariza.cloudgames.community.components.bean;

import java.util.List;

public class ExpandArchiveBean {
    /**
     * not_archive_list : [{"goods_id":101,"goods_name":"Animal Crossing: New Horizons","type":2,"game_name":"game_101"},{"goods_id":103,"goods_name":"Crash Bandicoot 4: WOM","type":2,"game_name":"game_103"},{"goods_id":32,"goods_name":"NARUTO TO BORUTO: SHINOBI STRIKER","type":2,"game_name":"game_32"},{"goods_id":1119,"goods_name":"方舟","type":1,"game_name":"game_1119"}]
     * archive_list : [{"goods_id":101,"goods_name":"Animal Crossing: New Horizons","type":2,"game_name":"game_101"},{"goods_id":1119,"goods_name":"方舟","type":1,"game_name":"game_1119"}]
     */

    private List<ArchiveListBean> not_archive_list;
    /**
     * In the sample, goods_id 101 and 1119 appear in both lists. Nothing here keeps the two lists
     * apart or removes duplicates.
     */
    private List<ArchiveListBean> archive_list;

    @Override
    public String toString() {
        // Concatenation turns a null list into the text null. Otherwise it calls List.toString,
        // which prints [a, b] using each element's toString.
        return "ExpandArchiveBean{" +
                "not_archive_list=" + not_archive_list +
                ", archive_list=" + archive_list +
                '}';
    }

    public List<ArchiveListBean> getNot_archive_list() {
        return not_archive_list;
    }

    public void setNot_archive_list(List<ArchiveListBean> not_archive_list) {
        this.not_archive_list = not_archive_list;
    }

    public List<ArchiveListBean> getArchive_list() {
        return archive_list;
    }

    public void setArchive_list(List<ArchiveListBean> archive_list) {
        this.archive_list = archive_list;
    }

    public static class NotArchiveListBean {
        /**
         * goods_id : 101
         * goods_name : Animal Crossing: New Horizons
         * type : 2
         * game_name : game_101
         * start_path : xxxx
         */
      private int goods_id;
        private String goods_name;
        /**
         * type is an int, 1 or 2 in the sample, and reads as 0 when absent.
         */
        private int type;
        private String game_name;

        private String start_path;

        @Override
        public String toString() {
            // String fields are printed inside quotes, so a null start_path appears as 'null'
            // rather than as an empty value.
            return "NotArchiveListBean{" +
                    "goods_id=" + goods_id +
                    ", goods_name='" + goods_name + '\'' +
                    ", type=" + type +
                    ", game_name='" + game_name + '\'' +
                    ", start_path='" + start_path + '\'' +
                    '}';
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getStart_path() {
            return start_path;
        }

        public void setStart_path(String start_path) {
            this.start_path = start_path;
        }
    }

    /**
     * A missing key leaves an int field at 0 and a String field null.
     */
    public static class ArchiveListBean {
 /**
     * goods_id : 101
     * goods_name : Animal Crossing: New Horizons
     * type : 2
     * game_name : game_101
     * start_path : xxxx
     */
        private int goods_id;
        private String goods_name;
        private int type;
        private String game_name;

        private String start_path;

        @Override
        public String toString() {
            return "ArchiveListBean{" +
                    "goods_id=" + goods_id +
                    ", goods_name='" + goods_name + '\'' +
                    ", type=" + type +
                    ", game_name='" + game_name + '\'' +
                    ", start_path='" + start_path + '\'' +
                    '}';
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getStart_path() {
            return start_path;
        }

        public void setStart_path(String start_path) {
            this.start_path = start_path;
        }

    }
}
