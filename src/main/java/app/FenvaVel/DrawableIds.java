/*
 * Holds int id constants, one per name, as a flat table with no methods and no state; callers read
 * the fields directly. Every field is a static final int set from a literal, so each one is a
 * compile-time constant that Java copies into every class that uses it, and a changed value
 * reaches only code recompiled against it. Fields are listed by name in alphabetical order, and
 * apart from two entries the values climb by one down the list, from 0x7f020000 to 0x7f0200ac,
 * with no two fields sharing a value.
 */
package app.FenvaVel;

public final class DrawableIds {
    /**
     * Lowest value of the run; each following name in the list takes the previous value plus one,
     * so arrow_download at 0x7f020000 is followed by ax at 0x7f020001 and bg at 0x7f020002.
     */
    public static final int arrow_download = 0x7f020000;
    public static final int ax = 0x7f020001;
    public static final int bg = 0x7f020002;
    /**
     * bg_color1 sits in its alphabetical place but takes 0x7f0200ad, one past zh at the end of the
     * run, so it is outside the step-by-one sequence; its neighbours bg and boot_bg hold
     * 0x7f020002 and 0x7f020003 with nothing between them.
     */
    public static final int bg_color1 = 0x7f0200ad;
    public static final int boot_bg = 0x7f020003;
    public static final int btnbg = 0x7f020004;
    public static final int button_bg = 0x7f020005;
    public static final int button_d = 0x7f020006;
    public static final int button_n = 0x7f020007;
    public static final int bz = 0x7f020008;
    public static final int c_new_message = 0x7f020009;
    /**
     * Many names come as a base name followed by _d and _n variants on the next two values, as
     * here: c_start_emt 0x7f02000a, c_start_emt_d 0x7f02000b, c_start_emt_n 0x7f02000c.
     */
    public static final int c_start_emt = 0x7f02000a;
    public static final int c_start_emt_d = 0x7f02000b;
    public static final int c_start_emt_n = 0x7f02000c;
    public static final int cf = 0x7f02000d;
    public static final int charge_list = 0x7f02000e;
    public static final int chart_down = 0x7f02000f;
    public static final int cj = 0x7f020010;
    public static final int contacts_all = 0x7f020011;
    public static final int contacts_bottom = 0x7f020012;
    /**
     * The same three-value pattern repeats for contacts_call, contacts_chats, contacts_delete and
     * contacts_edit, for example contacts_call 0x7f020013, contacts_call_d 0x7f020014,
     * contacts_call_n 0x7f020015.
     */
    public static final int contacts_call = 0x7f020013;
    public static final int contacts_call_d = 0x7f020014;
    public static final int contacts_call_n = 0x7f020015;
    public static final int contacts_chats = 0x7f020016;
    public static final int contacts_chats_d = 0x7f020017;
    public static final int contacts_chats_n = 0x7f020018;
    public static final int contacts_delete = 0x7f020019;
    public static final int contacts_delete_d = 0x7f02001a;
    public static final int contacts_delete_n = 0x7f02001b;
    public static final int contacts_edit = 0x7f02001c;
    public static final int contacts_edit_d = 0x7f02001d;
    public static final int contacts_edit_n = 0x7f02001e;
    public static final int contacts_fax = 0x7f02001f;
    public static final int contacts_invit = 0x7f020020;
    public static final int contacts_invits = 0x7f020021;
    public static final int contacts_online = 0x7f020022;
    public static final int contacts_send_fax = 0x7f020023;
    public static final int cy = 0x7f020024;
    public static final int default_p = 0x7f020025;
    public static final int delete = 0x7f020026;
    public static final int delfax = 0x7f020027;
    public static final int dn = 0x7f020028;
    public static final int dy = 0x7f020029;
    public static final int email_bg = 0x7f02002a;
    public static final int entry = 0x7f02002b;
    public static final int fax_ico = 0x7f02002c;
    public static final int fax_send = 0x7f02002d;
    public static final int fax_send_icon = 0x7f02002e;
    public static final int findpwd = 0x7f02002f;
    public static final int findpwv = 0x7f020030;
    public static final int forgetpwd = 0x7f020031;
    public static final int gd = 0x7f020032;
    public static final int gl = 0x7f020033;
    public static final int hn = 0x7f020034;
    /**
     * home_btn_bg adds an _s variant as a fourth member, so this group spans four values,
     * 0x7f020035 through 0x7f020038.
     */
    public static final int home_btn_bg = 0x7f020035;
    public static final int home_btn_bg_d = 0x7f020036;
    public static final int home_btn_bg_n = 0x7f020037;
    public static final int home_btn_bg_s = 0x7f020038;
    public static final int hq = 0x7f020039;
    public static final int hx = 0x7f02003a;
    /**
     * The i_ names and icon_1 to icon_3 mostly follow the base, _d, _n pattern, while lone entries
     * such as i_callout or i_changepwd take a single value and the run simply continues.
     */
    public static final int i_about = 0x7f02003b;
    public static final int i_about_d = 0x7f02003c;
    public static final int i_about_n = 0x7f02003d;
    public static final int i_callout = 0x7f02003e;
    public static final int i_changepwd = 0x7f02003f;
    public static final int i_chat = 0x7f020040;
    public static final int i_chat_d = 0x7f020041;
    public static final int i_chat_n = 0x7f020042;
    public static final int i_contacts = 0x7f020043;
    public static final int i_contacts_d = 0x7f020044;
    public static final int i_contacts_n = 0x7f020045;
    public static final int i_exit = 0x7f020046;
    public static final int i_exit_d = 0x7f020047;
    public static final int i_exit_n = 0x7f020048;
    public static final int i_fax = 0x7f020049;
    public static final int i_fax_d = 0x7f02004a;
    public static final int i_fax_n = 0x7f02004b;
    public static final int i_help = 0x7f02004c;
    public static final int i_help_d = 0x7f02004d;
    public static final int i_help_n = 0x7f02004e;
    public static final int i_logout = 0x7f02004f;
    public static final int i_rechange = 0x7f020050;
    public static final int i_rechange_d = 0x7f020051;
    public static final int i_rechange_n = 0x7f020052;
    public static final int i_sendfax = 0x7f020053;
    public static final int i_setting = 0x7f020054;
    public static final int i_setting_d = 0x7f020055;
    public static final int i_setting_n = 0x7f020056;
    public static final int i_switch_call = 0x7f020057;
    public static final int i_update = 0x7f020058;
    public static final int i_userinfo = 0x7f020059;
    public static final int i_userinfo_d = 0x7f02005a;
    public static final int i_userinfo_n = 0x7f02005b;
    public static final int i_viewfax = 0x7f02005c;
    public static final int i_viewlw = 0x7f02005d;
    public static final int i_viewlw_d = 0x7f02005e;
    public static final int i_viewlw_n = 0x7f02005f;
    public static final int icon = 0x7f020060;
    public static final int icon_1 = 0x7f020061;
    public static final int icon_1_d = 0x7f020062;
    public static final int icon_1_n = 0x7f020063;
    public static final int icon_2 = 0x7f020064;
    public static final int icon_2_d = 0x7f020065;
    public static final int icon_2_n = 0x7f020066;
    public static final int icon_3 = 0x7f020067;
    public static final int icon_3_d = 0x7f020068;
    public static final int icon_3_n = 0x7f020069;
    public static final int info = 0x7f02006a;
    public static final int infoicon = 0x7f02006b;
    public static final int jg = 0x7f02006c;
    public static final int jy = 0x7f02006d;
    public static final int kq = 0x7f02006e;
    public static final int ks = 0x7f02006f;
    public static final int kx = 0x7f020070;
    public static final int kz = 0x7f020071;
    /**
     * list_divider, like bg_color1, is outside the run: it takes 0x7f0200ae, right after
     * bg_color1's 0x7f0200ad, while kz above it holds 0x7f020071 and login below it resumes at
     * 0x7f020072.
     */
    public static final int list_divider = 0x7f0200ae;
    public static final int login = 0x7f020072;
    public static final int logo = 0x7f020073;
    public static final int lw_detail_bg = 0x7f020074;
    public static final int lw_pause = 0x7f020075;
    public static final int lw_play = 0x7f020076;
    public static final int lw_stop = 0x7f020077;
    public static final int lx = 0x7f020078;
    public static final int maintab_toolbar_bg = 0x7f020079;
    public static final int microphone = 0x7f02007a;
    public static final int msg_bg1 = 0x7f02007b;
    public static final int msg_bg2 = 0x7f02007c;
    public static final int newbox = 0x7f02007d;
    public static final int newfax = 0x7f02007e;
    public static final int nu = 0x7f02007f;
    public static final int nz = 0x7f020080;
    public static final int pause = 0x7f020081;
    public static final int photo1 = 0x7f020082;
    public static final int play = 0x7f020083;
    public static final int play_stop = 0x7f020084;
    public static final int post = 0x7f020085;
    public static final int prise_list = 0x7f020086;
    public static final int promote_list = 0x7f020087;
    public static final int purchase_list = 0x7f020088;
    public static final int qa = 0x7f020089;
    public static final int recieve_fax_list = 0x7f02008a;
    public static final int register = 0x7f02008b;
    public static final int select_arrow = 0x7f02008c;
    public static final int select_photo = 0x7f02008d;
    public static final int select_photo_d = 0x7f02008e;
    public static final int select_photo_n = 0x7f02008f;
    public static final int send = 0x7f020090;
    public static final int send_fax = 0x7f020091;
    public static final int send_fax_list = 0x7f020092;
    public static final int settings = 0x7f020093;
    public static final int speak = 0x7f020094;
    public static final int spinnerbg = 0x7f020095;
    public static final int stop = 0x7f020096;
    public static final int submit = 0x7f020097;
    public static final int take_photo = 0x7f020098;
    public static final int take_photo_d = 0x7f020099;
    public static final int take_photo_n = 0x7f02009a;
    public static final int title_back = 0x7f02009b;
    public static final int title_back_d = 0x7f02009c;
    public static final int title_back_n = 0x7f02009d;
    public static final int title_bg = 0x7f02009e;
    public static final int title_bg2 = 0x7f02009f;
    public static final int title_bg3 = 0x7f0200a0;
    public static final int title_button_group_left_normal = 0x7f0200a1;
    public static final int title_button_group_left_selected = 0x7f0200a2;
    public static final int titlebar_lightgray_bg = 0x7f0200a3;
    public static final int tk = 0x7f0200a4;
    public static final int tp = 0x7f0200a5;
    public static final int tx = 0x7f0200a6;
    public static final int updatepwd = 0x7f0200a7;
    public static final int wl = 0x7f0200a8;
    public static final int wn = 0x7f0200a9;
    public static final int xu = 0x7f0200aa;
    public static final int zd = 0x7f0200ab;
    /**
     * zh closes the unbroken run at 0x7f0200ac; from 0x7f020000 that gives 173 values, one for
     * each field except bg_color1 and list_divider. A new entry needs a value not already used
     * here, or two names would compare equal wherever callers test these ids.
     */
    public static final int zh = 0x7f0200ac;
}
