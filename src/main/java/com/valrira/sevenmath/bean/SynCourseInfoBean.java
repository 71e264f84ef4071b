/*
 * Reply body of the synchronised course screen, filled by Gson from JSON whose keys match the
 * field names exactly. It carries the purchase state, the current version and grade, and the
 * versions and grades to pick from. It also carries the course id, the chapter tabs, a three-level
 * tree of chapters, sections and videos, and the price options. Every class here has only getters,
 * so values come from deserialization alone. A key missing from the JSON leaves its list or object
 * null and its int 0, so callers must check lists before iterating them.
 */
package com.valrira.sevenmath.bean;

import java.util.List;

public class SynCourseInfoBean {
    private int is_buy;
    private int have_versions;
    private int version;
    private int grade;
    /**
     * Each version nests its own list of grades, so grades are looked up per version.
     */
    private List<VersionsBean> versions;
    private CourseDataBean course_data;
    private List<ChapterDataBean> chapter_data;
    /**
     * Tree of chapters; each chapter holds father_list sections and each section holds node_list
     * videos, with string ids at every level.
     */
    private List<ChapterListBean> chapter_list;
    private List<Price_list> price_list;

    public int getIs_buy() {
        return is_buy;
    }

    public int getHave_versions() {
        return have_versions;
    }

    public int getVersion() {
        return version;
    }

    public int getGrade() {
        return grade;
    }

    public List<VersionsBean> getVersions() {
        return versions;
    }

    public CourseDataBean getCourse_data() {
        return course_data;
    }

    public List<ChapterDataBean> getChapter_data() {
        return chapter_data;
    }

    public List<ChapterListBean> getChapter_list() {
        return chapter_list;
    }

    public List<Price_list> getPrice_list() {
        return price_list;
    }

    public static class VersionsBean {
        private int id;
        private String name;
        private List<GradesBean> grades;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<GradesBean> getGrades() {
            return grades;
        }

        public static class GradesBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class CourseDataBean {
        private String course_id;

        public String getCourse_id() {
            return course_id;
        }
    }

    /**
     * One chapter tab; its id matches the id of a level-1 row.
     */
    public static class ChapterDataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * sort arrives with each chapter, but nothing here orders the list by it; the list keeps its
     * JSON order.
     */
    public static class ChapterListBean {
        private String id;
        private int sort;
        private String name;
        private List<FatherListBean> father_list;

        public String getId() {
            return id;
        }

        public int getSort() {
            return sort;
        }

        public String getName() {
            return name;
        }

        public List<FatherListBean> getFather_list() {
            return father_list;
        }

        /**
         * A section. father_name is its title, and count_node is a separate number from the JSON,
         * not computed from node_list here.
         */
        public static class FatherListBean {
            private String id;
            private String father_name;
            private int count_node;
            private List<NodeListBean> node_list;

            public String getId() {
                return id;
            }

            public String getFather_name() {
                return father_name;
            }

            public int getCount_node() {
                return count_node;
            }

            public List<NodeListBean> getNode_list() {
                return node_list;
            }

            /**
             * A video. Its id, pl_id, node_name, isfree and last_see line up with the
             * SynCourseBean video constructor apart from cid. complete_question and question_num
             * line up with that bean's setters.
             */
            public static class NodeListBean {
                private String id;
                private String pl_id;
                private String node_name;
                private int isfree;
                private int last_see;
                private int complete_question;
                private int question_num;

                public String getId() {
                    return id;
                }

                public String getPl_id() {
                    return pl_id;
                }

                public String getNode_name() {
                    return node_name;
                }

                public int getIsfree() {
                    return isfree;
                }

                public int getLast_see() {
                    return last_see;
                }

                public int getComplete_question() {
                    return complete_question;
                }

                public int getQuestion_num() {
                    return question_num;
                }
            }
        }
    }

    /**
     * One price option. price arrives as a String, so it must be parsed before any arithmetic;
     * period is an int.
     */
    public static class Price_list {
        private String id;
        private String price;
        private int period;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public int getPeriod() {
            return period;
        }
    }
}
