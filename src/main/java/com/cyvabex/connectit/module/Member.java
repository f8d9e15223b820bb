/*
 * Holds one member's record as seven plain strings, set together by the constructor and read or
 * replaced one at a time through getter and setter pairs, with no validation, parsing or defaults,
 * so nulls and empty strings pass through unchanged.
 */
package com.cyvabex.connectit.module;

public class Member {
    public String getMember_link() {
        return member_link;
    }


    public void setMember_link(String member_link) {
        this.member_link = member_link;
    }

    public String getMember_plan() {
        return member_plan;
    }

    public void setMember_plan(String member_plan) {
        this.member_plan = member_plan;
    }


    private String member_link;
    private String member_plan;
    /**
     * The paid date and number are kept as raw text, so any date or numeric format comes from
     * callers.
     */
    private  String memberId;
    private  String member_name;
    private String member_addrs;
    private String member_number;
    private String member_paid_date;
    /**
     * The arguments must come in the order id, name, address, number, link, paid date, plan, so a
     * call whose fifth value is a plan name would store it as the link.
     */
    public Member(String memberId, String member_name, String member_addrs, String member_number,String member_link,String member_paid_date,String member_plan) {
        this.memberId = memberId;
        this.member_name = member_name;
        this.member_addrs = member_addrs;
        this.member_number = member_number;
        this.member_link = member_link;
        this.member_plan = member_plan;
        this.member_paid_date = member_paid_date;
    }

    public String getMember_paid_date() {
        return member_paid_date;
    }

    public void setMember_paid_date(String member_paid_date) {
        this.member_paid_date = member_paid_date;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_addrs() {
        return member_addrs;
    }

    public void setMember_addrs(String member_addrs) {
        this.member_addrs = member_addrs;
    }

    public String getMember_number() {
        return member_number;
    }

    public void setMember_number(String member_number) {
        this.member_number = member_number;
    }

    /**
     * The class declares no equals or hashCode, so two members with the same id compare as
     * different objects.
     */
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }


}
