/*
 * Holds the string keys shared by the Facebook account registration WUP protocol: the ToServiceMsg
 * attribute names that FBRegisterService reads ("subcmd", "email", "body_data"), the two
 * subcommand values that choose between the register and account-query paths, and the servant and
 * function names written into each UniPacket.
 */
package com.tencent.i18n.activity;

/**
 * Facebook账号注册协议常量类
 */
public class FBRegisterConstantsWup
{
    /**
     * SERVICE_NAME is set as each packet's servant name, and it begins with the "loginfb" prefix
     * that FBRegisterService returns from getCmdPrefixes.
     */
    public final static String  SERVICE_NAME                                = "loginfb.register";                                    //facebook注册业务名称
    public final static String  CMD_FBREGISTER                              = "loginfb.register";                                    //facebook注册CMD
    public final static String  CMD_PARAM_EMAIL                             = "email";                                               //检查协议的邮箱参数名
    public final static String  CMD_PARAM_TEA_KEY                           = "tea_key";                                             //tea加密密钥参数名
    public final static String  CMD_PARAM_REGISTER_BODY                     = "body_data";                                           //注册协议的请求体参数名
    public final static String  CMD_PARAM_SUBCMD                            = "subcmd";                                              //子命令参数名

    public final static String  SUBCMD_REGISTER                             = "subcmd_register";                                     //Facebook注册
    public final static String  SUBCMD_QUERY                                = "subcmd_query";                                        //检查账号是否被占用
    
    /**
     * Each request function name is used twice: once as the packet's function name and once as the
     * key under which the request struct is put into the packet.
     */
    public final static String  WUP_FBREGISTER_REQUEST_REGISTER_FUNCNAME    = "RegistQQThdPty_Req";                                  //调用赋值用FUNCNAME
    public final static String  WUP_FBREGISTER_RESP_REGISTER_FUNCNAME       = "RegistQQThdPty_Resp";                                 //调用赋值用FUNCNAME
    public final static String  WUP_FBREGISTER_REQUEST_QUERY_FUNCNAME       = "RegistQQQuery_Req";                                   //调用赋值用FUNCNAME
    public final static String  WUP_FBREGISTER_RESP_QUERY_FUNCNAME          = "RegistQQQuery_Resp";                                  //调用赋值用FUNCNAME
    public final static String  WUP_FBREGISTER_REQUEST_SUB_CMD              = "RegistQQSubCmd";                                      //子命令键名

}
