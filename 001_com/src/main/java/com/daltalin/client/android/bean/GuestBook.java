/*
 * Plain mutable record with an id, four text fields (lytime, lytext, retext, retime), a username
 * and a bid, each exposed by a getter and setter with no checks.
 */
package com.daltalin.client.android.bean;

public class GuestBook {
       
        /**
         * Primitive int, so an unset id reads 0 and cannot be told apart from a real 0.
         */
        private int id;
        /**
         * Times are held as Strings; nothing here parses or orders them.
         */
        private String lytime;
        private String lytext;
        private String retext;
        private String username;
        private String retime;
        /**
         * Boxed Integer unlike id, so it can be null; auto-unboxing a null bid to int throws
         * NullPointerException.
         */
        private Integer bid;



        public int getId() {
                return id;
        }

        public void setId(int id) {
                this.id = id;
        }

        public String getLytime() {
                return lytime;
        }

        public void setLytime(String lytime) {
                this.lytime = lytime;
        }

        public String getLytext() {
                return lytext;
        }

        public void setLytext(String lytext) {
                this.lytext = lytext;
        }

        public String getRetext() {
                return retext;
        }

        public void setRetext(String retext) {
                this.retext = retext;
        }

        public String getUsername() {
                return username;
        }

        public void setUsername(String username) {
                this.username = username;
        }

        public String getRetime() {
                return retime;
        }

        public void setRetime(String retime) {
                this.retime = retime;
        }

        public Integer getBid() {
                return bid;
        }

        public void setBid(Integer bid) {
                this.bid = bid;
        }


       
}
